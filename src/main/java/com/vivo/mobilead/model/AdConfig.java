package com.vivo.mobilead.model;

import com.vivo.ad.model.AdCandidate;
import com.vivo.ad.model.AdTypeItem;
import com.vivo.mobilead.parser.BaseRequestParser;

import java.util.HashMap;
import java.util.List;

/** The media's ad strategy from the server: the ad kinds set up, the sources per slot and their timeouts. */
public class AdConfig {
    public static final Long DEFAULT_TIMEOUT = 5000L;

    public int status = BaseRequestParser.AdStatus.INVALID;
    public List<AdTypeItem> adTypeItems;
    public HashMap<String, List<AdCandidate>> candidateMap;
    public HashMap<Integer, Long> timeoutMap;
}
