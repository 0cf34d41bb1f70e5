/*
 * Holds one menu entry's attributes twice: as public fields and as entries in a string-keyed map
 * whose keys come from the StringCodec and StringDecoder2 leftListener calls. One constructor
 * takes each value and fills the map from the fields; the other takes a map and reads the fields
 * out of it. Both finish by calling resolveText, which works out a display text from mode2,
 * priority and type and adds it to the same map. toString serialises that map as JSON, so it shows
 * the map rather than any later change to the fields.
 */
package app.pay.charge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringCodec;
import guard.strings.strings.codec.codec.StringDecoder2;
import app.pay.config.values.ChargeConstants;

public class MenuItem {
    public String name;
    public int mode;
    public String title;
    public String description;
    public String url;
    public String type;
    public int mode2;
    public int maxCount;
    public int priority;
    public String tag;
    /**
     * Both constructors overwrite this default, so the initial 1 only matters to code that reads
     * the field before a constructor finishes.
     */
    public int enabledFlag = 1;
    /**
     * Set only by resolveText when mode2 is 0, or by setResolvedText; otherwise it stays null
     * after construction.
     */
    public String resolvedText;
    public Map<String, Object> values;

    public MenuItem(String thisName, int thisMode, String thisTitle, String thisDescription, String thisUrl, String thisType,
            int thisMode2, int thisMaxCount, int thisPriority, String thisTag, boolean thisDisabled){
        // map and values name the same HashMap, so entries written through either variable land in
        // one map.
        Map<String, Object> map = values = new HashMap<>();
        name = thisName;
        mode = thisMode;
        title = thisTitle;
        description = thisDescription;
        url = thisUrl;
        type = thisType;
        mode2 = thisMode2;
        maxCount = thisMaxCount;
        priority = thisPriority;
        tag = thisTag;
        // the flag is stored inverted: 1 when not disabled
        enabledFlag = !thisDisabled ? 1 : 0;
        // Every field goes into the map before resolveText runs, because resolveText adds one more
        // entry to this same map.
        map.put(StringDecoder2.leftListener(new byte[]{}, 28), name);
        values.put(StringCodec.leftListener(new byte[]{}, 195), mode);
        values.put(StringCodec.leftListener(new byte[]{}, 233), title);
        values.put(StringDecoder2.leftListener(new byte[]{}, 15), description);
        values.put(StringCodec.leftListener(new byte[]{}, 132), url);
        values.put(StringCodec.leftListener(new byte[]{}, 58), type);
        values.put(StringCodec.leftListener(new byte[]{}, 242), mode2);
        values.put(StringDecoder2.leftListener(new byte[]{}, 18), maxCount);
        values.put(StringCodec.leftListener(new byte[]{}, 74), priority);
        values.put(StringCodec.leftListener(new byte[]{}, 182), tag);
        values.put(StringCodec.leftListener(new byte[]{}, 29), enabledFlag);

        // Called last so that mode2, priority and type are already assigned when the text is
        // worked out.
        resolveText();
    }

    public MenuItem(Map<String, Object> thisValues){
        values = new HashMap<>();
        // values now refers to the caller's own map, so the entry that resolveText puts at the end
        // also appears in the map that was passed in.
        values = thisValues;
        name = (String)thisValues.get(StringCodec.leftListener(new byte[]{}, 156));
        // The int casts unbox the stored value: a missing key throws NullPointerException, and a
        // value stored as another type throws ClassCastException.
        mode = (int)values.get(StringCodec.leftListener(new byte[]{}, 37));
        title = (String)values.get(StringDecoder2.leftListener(new byte[]{}, 106));
        description = (String)values.get(StringDecoder2.leftListener(new byte[]{}, 14));
        url = (String)values.get(StringDecoder2.leftListener(new byte[]{}, 102));
        type = (String)values.get(StringCodec.leftListener(new byte[]{}, 49));
        mode2 = (int)values.get(StringCodec.leftListener(new byte[]{}, 110));
        maxCount = (int)values.get(StringDecoder2.leftListener(new byte[]{}, 245));
        priority = (int)values.get(StringDecoder2.leftListener(new byte[]{}, 33));
        tag = (String)values.get(StringCodec.leftListener(new byte[]{}, 242));
        enabledFlag = (int)values.get(StringCodec.leftListener(new byte[]{}, 136));

        resolveText();
    }

    @Override
    public String toString(){

        // Fields changed after construction do not show up here unless the matching map entry is
        // changed too.
        return new JSONObject(values).toString();
    }

    public int getEnabledFlag(){
        return enabledFlag;
    }
    /**
     * getOrder returns mode while getMode returns mode2; callers must keep this pairing in mind.
     */
    public int getOrder(){
       return mode;
    }
    public int getMode(){
        return mode2;
    }
    public int getMaxCount(){
       return maxCount;
    }
    public String getUrl(){
        return url;
    }
    public String getTitle(){
        return title;
    }
    public String getDescription(){
        return description;
    }
    public String getName(){
        return name;
    }
    public String getTag(){
       return tag;
    }
    public String getType(){
        return type;
    }
    /**
     * Only the field changes; the map keeps its earlier text until resolveText runs again, and
     * that call replaces this value whenever mode2 is 0.
     */
    public void setResolvedText(String thisText){
        resolvedText = thisText;
    }
    // Builds the display text from priority and type (only when mode2 is 0) and stores it in the values map.
    public void resolveText(){
        // When mode2 is not 0 the text is not rebuilt; the put at the end still runs with whatever
        // resolvedText already holds, which is null right after construction.
        if(mode2 == 0){
            // The base text depends only on whether priority equals TOP_PRIORITY; any other
            // priority, including 0, takes the second text.
            if(priority == ChargeConstants.TOP_PRIORITY){
                resolvedText = StringDecoder2.leftListener(new byte[]{}, 184);

        }
            else{
                resolvedText = StringDecoder2.leftListener(new byte[]{}, 81);

        }

            // equals is called on type, so a null type throws NullPointerException when mode2 is
            // 0. The first matching branch wraps the base text in a prefix and a suffix; if no
            // branch matches, the base text is kept unwrapped.
            if(type.equals(StringCodec.leftListener(new byte[]{}, 166))){
                resolvedText = StringDecoder2.leftListener(new byte[]{}, 101) + resolvedText + StringDecoder2.leftListener(new byte[]{}, 44);
        }
            else if(type.equals(StringCodec.leftListener(new byte[]{}, 197))){
                resolvedText = StringDecoder2.leftListener(new byte[]{}, 189) + resolvedText + StringDecoder2.leftListener(new byte[]{}, 22);
        }
            else if(type.equals(StringDecoder2.leftListener(new byte[]{}, 150))){
                resolvedText = StringDecoder2.leftListener(new byte[]{}, 83) + resolvedText + StringCodec.leftListener(new byte[]{}, 254);
        }
            else if(type.equals(StringDecoder2.leftListener(new byte[]{}, 216))){
                resolvedText = StringCodec.leftListener(new byte[]{}, 10) + resolvedText + StringDecoder2.leftListener(new byte[]{}, 136);
        }
            else if(type.equals(StringDecoder2.leftListener(new byte[]{}, 131))){
                resolvedText = StringDecoder2.leftListener(new byte[]{}, 99) + resolvedText + StringDecoder2.leftListener(new byte[]{}, 93);
        }
            else if(type.equals(StringCodec.leftListener(new byte[]{}, 91))){
                resolvedText = StringCodec.leftListener(new byte[]{}, 104) + resolvedText + StringCodec.leftListener(new byte[]{}, 147);
        }
            else if(type.equals(StringDecoder2.leftListener(new byte[]{}, 27))){
                resolvedText = StringDecoder2.leftListener(new byte[]{}, 217) + resolvedText + StringCodec.leftListener(new byte[]{}, 104);
        }
            else if(type.equals(StringCodec.leftListener(new byte[]{}, 65))){
                resolvedText = StringDecoder2.leftListener(new byte[]{}, 185) + resolvedText + StringDecoder2.leftListener(new byte[]{}, 202);
        }
            else if(type.equals(StringCodec.leftListener(new byte[]{}, 143))){
                resolvedText = StringCodec.leftListener(new byte[]{}, 234) + resolvedText + StringCodec.leftListener(new byte[]{}, 70);
        }
            else if(type.equals(StringCodec.leftListener(new byte[]{}, 97))){
                resolvedText = StringCodec.leftListener(new byte[]{}, 167) + resolvedText + StringDecoder2.leftListener(new byte[]{}, 178);
        }
            else if(type.equals(StringDecoder2.leftListener(new byte[]{}, 52))){
                resolvedText = StringDecoder2.leftListener(new byte[]{}, 134) + resolvedText + StringCodec.leftListener(new byte[]{}, 151);
        }
        }
        // This runs on every call, even when resolvedText is null, so the map always holds this
        // key after either constructor.
        values.put(StringCodec.leftListener(new byte[]{}, 131), resolvedText);
    }
}
