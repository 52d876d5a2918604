// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): store of the ad strategies fetched for each ad id.
package com.cyronor.openads;

import com.cyronor.openads.domain.SVAdDto;

import java.util.concurrent.ConcurrentHashMap;

public class SVStorage {
    private static final SVStorage INSTANCE = new SVStorage();
    private final ConcurrentHashMap<String, SVAdDto> strategyDtos = new ConcurrentHashMap<>();

    public static SVStorage getInstance() {
        return INSTANCE;
    }

    public void addStrategyDtos(String adsId, SVAdDto dto) {
        if (adsId != null && dto != null) {
            strategyDtos.put(adsId, dto);
        }
    }
}
