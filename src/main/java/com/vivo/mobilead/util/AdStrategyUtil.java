/*
 * Picks ad candidates and timeouts for an ad slot from the shared config held by AdStrategyHolder.
 * getCandidateMap runs a random draw for each weighted candidate of the slot. If none hits, it
 * falls back to the default type, then to the first candidate, and finally to a built default
 * candidate, so its map is never empty. hasValidAd builds on that map, while getAdTypeMap and
 * getAdTimeout read the same config without any randomness.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdCandidate;
import com.vivo.ad.model.AdTypeItem;
import com.vivo.mobilead.manager.AdStrategyHolder;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.parser.BaseRequestParser;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import guard.strings.strings.codec.codec.StringDecoder;

public class AdStrategyUtil {

    /**
     * Returns a map keyed by candidate type, so a later hit with the same type replaces an earlier
     * one.
     */
    public static HashMap<Integer,AdCandidate> getCandidateMap(String adid){
        AdConfig config = AdStrategyHolder.getInstance().getConfig();
        HashMap<Integer,AdCandidate> result = new HashMap<Integer,AdCandidate>();
        try {
            // The candidate list is read only when the config is present and not INVALID and has
            // type items; otherwise the built default is returned.
            if(config != null && config.status != BaseRequestParser.AdStatus.INVALID) {
                List<AdTypeItem> list = config.adTypeItems;
                if(list != null && list.size() > 0){
                    HashMap<String,List<AdCandidate>> candidateMap = config.candidateMap;

                    if(candidateMap != null){
                        Random r = new Random();
                        List<AdCandidate> candidates = candidateMap.get(adid);
                        if(candidates != null && candidates.size() > 0){

                            for(int i = 0 ;i < candidates.size() ;i++){
                                AdCandidate candidate = candidates.get(i);
                                // Candidates with zero or negative percent or weight never take
                                // part in the draw.
                                if(candidate.percent > 0 && candidate.weight > 0 ){
                                    // Each candidate gets its own draw from 0 to 99, so several
                                    // can hit at once; with percent 0.3, draws 0 through 30 pass,
                                    // which is 31 of 100 values.
                                    double randomNum = r.nextInt(100);
                                    if(randomNum <= candidate.percent * 100){
                                        result.put(candidate.type, candidate);
                                    }
                                }
                            }

                            //没有命中时，优先选择默认类型的广告
                            if(result.isEmpty()){
                                for(AdCandidate candidate : candidates){
                                    if(candidate.type == BaseRequestParser.AdConstants.DEFAULT_TYPE.intValue()){
                                        result.put(candidate.type, candidate);
                                        break;
                                    }
                                }
                            }

                            // As a last resort within the list, the first candidate is taken even
                            // if its percent or weight is zero.
                            if(result.isEmpty()){
                                AdCandidate candidate = candidates.get(0);
                                result.put(candidate.type, candidate);
                            }
                        }

                   }
                }
            }

        }catch (Exception e){
            // The exception is logged and swallowed, and whatever was already put into result is
            // kept.
            LogUtil.logError(StringDecoder.decode(new byte[]{}, 150), e.getMessage()+"");

        }
        // Guarantees at least one entry: a default-type candidate with full percent and weight for
        // this adid.
        if(result.isEmpty()){
            AdCandidate defaultCandidate = new AdCandidate();
            defaultCandidate.type = BaseRequestParser.AdConstants.DEFAULT_TYPE;
            defaultCandidate.id = defaultCandidate.type;
            defaultCandidate.percent = 1.0f;
            defaultCandidate.weight = 1.0f;
            defaultCandidate.adId = adid;
            result.put(defaultCandidate.type,defaultCandidate);

        }

        return result;

    }

    /**
     * 判断当前广告是否合法可用
     */
    public static boolean hasValidAd(String adid){
        // The map is never empty, so the result depends on isValid, and repeated calls may differ
        // because of the random draw.
        HashMap<Integer,AdCandidate> candidateMap = getCandidateMap(adid);
        if(!candidateMap.isEmpty()){
            for (AdCandidate candidate : candidateMap.values()) {
                if(candidate != null && candidate.isValid()){
                    return true;
                }
            }
        }
        return false;
    }

    public static HashMap<Integer,String> getAdTypeMap(){
        AdConfig config = AdStrategyHolder.getInstance().getConfig();
        HashMap<Integer,String> ids = new HashMap<Integer,String>();
        if(config != null && config.status != BaseRequestParser.AdStatus.INVALID) {
            List<AdTypeItem> vds = config.adTypeItems;
            // A later item with the same type overwrites the earlier id.
            for (AdTypeItem item : vds) {
                ids.put(item.type, item.id);
            }
        }
        return ids ;
    }

    /**
     * 获取对应广告类型的超时时间
     */
    public static Long getAdTimeout(int type) {
        AdConfig config = AdStrategyHolder.getInstance().getConfig();
        // Without a config or timeoutMap, the default timeout is returned.
        Long aLong = AdConfig.DEFAULT_TIMEOUT;
        if (config != null && config.timeoutMap != null) {
            aLong = config.timeoutMap.get(type);
            // A type missing from the map falls back to 1500 for type 2, to 3000 for types 3, 4, 5
            // and 9, and to the default timeout otherwise.
            if (aLong == null) {
                if (type == 2) {
                    aLong = 1500L;
                } else if (type == 3 || type == 4 || type == 5 || type == 9) {
                    aLong = 3000L;
                } else {
                    aLong = AdConfig.DEFAULT_TIMEOUT;
                }
            }
        }
        return aLong;
    }
}
