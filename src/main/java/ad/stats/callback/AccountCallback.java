/*
 * Three callbacks: login with three strings, cancel, and logout with an int.
 */
package ad.stats.callback;

public interface AccountCallback {
    //账号
    public void onVivoAccountLogin(String str,String esttr1,String str2);
    //取消
    public void onVivoAccountLoginCancel();
    //登出
    public void onVivoAccountLogout(int number);
}
