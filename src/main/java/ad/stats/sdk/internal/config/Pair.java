/*
 * Holds two public ints; the constructor takes second before first, so Pair(1, 2) has first 2.
 */
package ad.stats.sdk.internal.config;

public class Pair {
    public int first;
    public int second;

    public Pair(int second, int first) {
        this.second = second;
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
