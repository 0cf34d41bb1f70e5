/*
 * Builds a tree of nodes from JSON. Each node reads three strings and then recursively builds one
 * child node for each JSON object in a nested array. Nodes can also be created empty and filled in
 * through the setters.
 */
package com.vivo.ad.model;

import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 可嵌套的节点，子节点由 JSON 数组递归解析
 */
public class AdNode implements Serializable {

    private String title;

    private String url;

    private String label;

    private String link;

    /**
     * Stays null, not empty, when the JSON has no child array or the array is empty.
     */
    private ArrayList<AdNode> children;

    public AdNode() {
    }

    public ArrayList<AdNode> getChildren() {
        return children;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The title field is not read here; it only gets a value through setTitle.
     */
    public AdNode(JSONObject jsonObject) {
        url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 113), jsonObject);
        label = JsonParserUtil.getString(StringDecoder2.decode2(new byte[]{}, 232), jsonObject);
        link = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 88), jsonObject);
        JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 30), jsonObject);
        if (jsonArray != null && jsonArray.length() > 0) {
            children = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for entries that are not objects, so those entries are
                // skipped and the child list can be shorter than the array. Nesting depth follows
                // the JSON, with one recursive call per level.
                JSONObject childJson = jsonArray.optJSONObject(i);
                if (childJson != null) {
                    children.add(new AdNode(childJson));
                }
            }
        }
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setChildren(ArrayList<AdNode> children) {
        this.children = children;
    }
}
