/*
 * Parses the remote ad configuration JSON into AdPosition objects kept in the shared positions
 * list. parseConfig walks the outer array of positions and calls parseItems on each position's
 * item array, which calls parseKeys for type 4 items. A type 2 config locks the list so later
 * configs are dropped. An empty type 1 config reports a finished remote load through
 * AdConfigManager. Parse errors are caught and printed, not thrown.
 */
package app.analytics.plugin.ad.config;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.log.core.Logger;
import app.analytics.plugin.ad.model.AdPosition;
import guard.strings.strings.codec.codec.StringDecoder2;
import guard.strings.strings.codec.codec.TextDecoder;

public class AdPositionConfig {
    public static AdPositionConfig instance;
    /**
     * A copy-on-write list, so a reader iterating it sees a stable snapshot while parseConfig
     * clears and refills it.
     */
    public CopyOnWriteArrayList<AdPosition> positions = new CopyOnWriteArrayList<>();
    /**
     * Set only after every position of a non-empty array has parsed; never reset to false here.
     */
    public boolean configLoaded = false;
    public boolean configLocked = false;
    public static AdPositionConfig getInstance(){
        if(instance == null){
            instance = new AdPositionConfig();
        }
        return instance;
    }


    public void parseConfig(JSONArray jsonArray, int type) {
        String msg = type + StringDecoder2.decode(new byte[]{}, 7);
        msg += jsonArray;
        Logger.debug(StringDecoder2.decode(new byte[]{}, 234),msg);

        try {
            if(jsonArray.length() > 0){
                // once a type 2 config has been applied, later configs are ignored
                if(configLocked){
                    Logger.debug(TextDecoder.decode(new byte[]{}, 19),TextDecoder.decode(new byte[]{}, 240));
                    return;
                }

                // The lock is set before parsing, so a type 2 array that fails midway still blocks
                // later configs. Example: a type 1 array fills the list, a type 2 array then
                // replaces it and locks, and any later array is ignored.
                if (type == 2){
                    configLocked = true;
                }
                // Old positions are dropped only when a new non-empty array arrives; an empty
                // array keeps them.
                if(this.positions != null &&  this.positions.size() > 0){
                    this.positions.clear();
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if(jsonObject == null) continue;

                    AdPosition ad = new AdPosition();
                    // getInt and getString throw on a missing or mistyped field; the catch then
                    // leaves only the positions parsed so far, and configLoaded is unchanged.
                    ad.setId(jsonObject.getInt(TextDecoder.decode(new byte[]{}, 113)));
                    ad.setPriority(jsonObject.getInt(StringDecoder2.decode(new byte[]{}, 59)));
                    ad.setUrl(jsonObject.getString(StringDecoder2.decode(new byte[]{}, 205)));
                    // children is null when the item array is empty or its parsing failed.
                    ad.setChildren(this.parseItems(jsonObject.getJSONArray(StringDecoder2.decode(new byte[]{}, 210))));

                    ad.setSource(jsonObject);
                    this.positions.add(ad);
                }
                Logger.info(StringDecoder2.decode(new byte[]{}, 129),StringDecoder2.decode(new byte[]{}, 169));
                this.configLoaded = true;
            }
            else if(type == 1){
                // Only an empty type 1 array notifies here; a non-empty array does not call
                // notifyConfig in this method.
                this.notifyConfig(true);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Collects the key names, not the values, of every object in one decoded array field;
     * [{"a":1,"b":2},{"c":3}] gives a, b and c.
     */
    public final void parseKeys(AdPosition.PositionItem splashItem, JSONObject temps) {
        try {
            JSONArray jsonArray = temps.optJSONArray(TextDecoder.decode(new byte[]{21, 118, 2, 107, 4, 106, 53, 69, 36, 86, 55, 90, 41}, 116));
            // A missing field makes optJSONArray return null, and length() then throws; this is
            // caught, so keys stays unset.
            if(jsonArray.length() > 0){
                List<String> pkgIds = new CopyOnWriteArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Iterator<String> keys = obj.keys();
                    while(keys.hasNext()){
                        pkgIds.add(keys.next());
                    }
                }
                splashItem.setKeys(pkgIds);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知config数据获取完成
     */
    public void notifyConfig(boolean remoteSuccess){
        AdConfigManager.getInstance().notifyLoaded(remoteSuccess,null);
    }

    /**
     * Returns null, not an empty list, for an empty array or on any failure.
     */
    public final List<AdPosition.PositionItem> parseItems(JSONArray advertisements) {
        try {
            if(advertisements.length() > 0){
                List<AdPosition.PositionItem> integratedList = new CopyOnWriteArrayList<>(); // 最终输出集合
                ConcurrentHashMap<String, AdPosition.PositionItem> byKind = new ConcurrentHashMap<>(); // 按kind分组
                ConcurrentHashMap<String, AdPosition.PositionItem> others = new ConcurrentHashMap<>(); // 其余kind
                CopyOnWriteArrayList<AdPosition.PositionItem> groups = new CopyOnWriteArrayList<>(); // type为1的集合

                ConcurrentHashMap<String, AdPosition.PositionItem> indexA = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, AdPosition.PositionItem> indexB = new ConcurrentHashMap<>();

                for (int i = 0; i < advertisements.length(); i++) {
                    JSONObject obj = advertisements.getJSONObject(i);
                    if(obj == null) continue;
                    // 依次指定, 全部字段
                    AdPosition.PositionItem advertisement = new AdPosition.PositionItem();

                    // opt getters do not throw: a missing string reads as "" and a missing number
                    // as 0, so link is never null and is a valid map key.
                    advertisement.putTitle(obj.optString(StringDecoder2.decode(new byte[]{}, 224)));
                    advertisement.setStatus(obj.optInt(StringDecoder2.decode(new byte[]{}, 0)));
                    advertisement.setLevel(obj.optInt(TextDecoder.decode(new byte[]{}, 255)));
                    advertisement.setWidth(obj.optInt(TextDecoder.decode(new byte[]{}, 67)));
                    advertisement.setDescription(obj.optString(TextDecoder.decode(new byte[]{}, 2)));

                    int type = obj.optInt(StringDecoder2.decode(new byte[]{}, 94));
                    advertisement.setType(type);
                    if(type == 4){
                        this.parseKeys(advertisement, obj);
                    }
                    String link = obj.optString(TextDecoder.decode(new byte[]{}, 137));
                    advertisement.setLink(link);
                    advertisement.setIcon(obj.optString(StringDecoder2.decode(new byte[]{}, 129)));
                    advertisement.setSize(obj.optInt(TextDecoder.decode(new byte[]{}, 34)));
                    advertisement.setText(obj.optString(TextDecoder.decode(new byte[]{}, 4)));
                    String kind = obj.optString(TextDecoder.decode(new byte[]{}, 61));
                    advertisement.setKind(kind);
                    advertisement.setTag(obj.optString(StringDecoder2.decode(new byte[]{}, 5)));
                    advertisement.setWeight(obj.optInt(StringDecoder2.decode(new byte[]{}, 197)));
                    advertisement.setX(obj.optInt(TextDecoder.decode(new byte[]{}, 73)));
                    advertisement.setY(obj.optInt(StringDecoder2.decode(new byte[]{}, 178)));
                    advertisement.setOrder(obj.optInt(StringDecoder2.decode(new byte[]{}, 229)));

                    if(type == 1){
                        // All type 1 items of this array share one groups list, so each item sees
                        // the others, including ones added after it.
                        groups.add(advertisement);
                        advertisement.setGroupList(groups);
                    }
                    // Items whose kind equals a decoded value go into byKind and the rest into
                    // others, both keyed by link. Example: (type 1, L1, matching), (type 1, L2,
                    // other), (type 0, L1, other) give byKind {L1: first} and others {L2: second,
                    // L1: third}.
                    if(StringDecoder2.decode(new byte[]{}, 173).equals(kind)){
                        // A duplicate link replaces the earlier item in its map, while both items
                        // stay in the returned list.
                        byKind.put(link, advertisement);
                        advertisement.putByKind(byKind);
                    } else {
                        others.put(link, advertisement);
                        advertisement.putOther(others);
                    }
                    // indexA and indexB are shared by every item of the position and left empty
                    // here.
                    advertisement.setIndexA(indexA);
                    advertisement.setIndexB(indexB);

                    integratedList.add(advertisement);
                }
                return integratedList;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
