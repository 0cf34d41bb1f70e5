/*
 * Plain data model for the parsed ad config. AdPosition holds one position's scalar fields, its
 * item list and the raw JSON it came from. PositionItem holds one item's fields plus references to
 * collections that items of the same position share. The setters only assign, so the sharing set
 * up by the parser stays visible through every item.
 */
package app.analytics.plugin.ad.model;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** One ad position of the remote ad config: id, priority, url, its items and the raw JSON. */
public class AdPosition {
    public int id;
    public int priority;
    public String url;
    /**
     * Null when the parser found no items or failed on them.
     */
    public List<PositionItem> children;
    /**
     * The position's full JSON object, kept so that fields not copied out remain available.
     */
    public JSONObject source;

    public void setId(int id) { this.id = id; }
    public void setPriority(int priority) { this.priority = priority; }
    public void setUrl(String url) { this.url = url; }
    public void setChildren(List<PositionItem> children) { this.children = children; }
    public void setSource(JSONObject source) { this.source = source; }

    /** One item of an ad position, with the grouping maps its position shares. */
    public static class PositionItem {
        public String title;
        public int status;
        public int level;
        public int width;
        public String description;
        public int type;
        /**
         * Filled only for type 4 items, with the key names of the objects in one array field; null
         * otherwise.
         */
        public List<String> keys;
        public String link;
        public String icon;
        public int size;
        public String text;
        public String kind;
        public String tag;
        public int weight;
        public int x;
        public int y;
        public int order;
        /**
         * Shared by all type 1 items of a position, and null for other types.
         */
        public List<PositionItem> groupList;
        /**
         * Each item gets only one of byKind and others, depending on its kind; both are keyed by
         * link and shared with the items placed in the same map.
         */
        public ConcurrentHashMap<String, PositionItem> byKind;
        public ConcurrentHashMap<String, PositionItem> others;
        /**
         * Shared by every item of a position; the parser creates both maps empty.
         */
        public ConcurrentHashMap<String, PositionItem> indexA;
        public ConcurrentHashMap<String, PositionItem> indexB;

        public void putTitle(String title) { this.title = title; }
        public void setStatus(int status) { this.status = status; }
        public void setLevel(int level) { this.level = level; }
        public void setWidth(int width) { this.width = width; }
        public void setDescription(String description) { this.description = description; }
        public void setType(int type) { this.type = type; }
        public void setKeys(List<String> keys) { this.keys = keys; }
        public void setLink(String link) { this.link = link; }
        public void setIcon(String icon) { this.icon = icon; }
        public void setSize(int size) { this.size = size; }
        public void setText(String text) { this.text = text; }
        public void setKind(String kind) { this.kind = kind; }
        public void setTag(String tag) { this.tag = tag; }
        public void setWeight(int weight) { this.weight = weight; }
        public void setX(int x) { this.x = x; }
        public void setY(int y) { this.y = y; }
        public void setOrder(int order) { this.order = order; }
        public void setGroupList(List<PositionItem> groupList) { this.groupList = groupList; }
        public void putByKind(ConcurrentHashMap<String, PositionItem> byKind) { this.byKind = byKind; }
        public void putOther(ConcurrentHashMap<String, PositionItem> others) { this.others = others; }
        public void setIndexA(ConcurrentHashMap<String, PositionItem> indexA) { this.indexA = indexA; }
        public void setIndexB(ConcurrentHashMap<String, PositionItem> indexB) { this.indexB = indexB; }
    }
}
