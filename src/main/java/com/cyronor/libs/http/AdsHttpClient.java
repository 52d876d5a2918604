/*
 * Holds a shared OkHttp client with 10-second connect, read and write timeouts, and an abstract
 * OkHttp callback that turns an ad-strategy response into SVAdDto entries. The callback parses the
 * body with Gson into RespBaseDto and accepts it only when the code is 200 and data is non-null.
 * It then re-reads data as a list of SVAdDto and stores each entry in strategyOwner, keyed by its
 * ads id. A subclass must set strategyOwner before a non-empty list arrives, since every add goes
 * through it.
 */
package com.cyronor.libs.http;

import core.HttpClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyronor.openads.SVStorage;
import com.cyronor.openads.domain.RespBaseDto;
import com.cyronor.openads.domain.SVAdDto;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class AdsHttpClient {

    public static AdsHttpClient instance;
    public OkHttpClient httpClient;

    public AdsHttpClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
    }


    public abstract static class StrategyCallback<T> implements Callback {
        // Storage that receives the parsed ad strategies; provided by the subclass
        protected SVStorage strategyOwner;

        @Override
        public final void onFailure(Call call, IOException e) {
            HttpClient.logTrace();
        }

        @Override
        public final void onResponse(Call call, Response response) throws IOException {
            // Non-2xx responses skip parsing and are only logged, but the body is still read
            // before the response is closed below.
            if (response.isSuccessful()) {
                String json = response.body().string();
                try {
                    Gson gson = new Gson();
                    RespBaseDto respBase = gson.fromJson(json, RespBaseDto.class);
                    if (respBase.getCode() == 200 && respBase.getData() != null) {
                        // data is held untyped in RespBaseDto, so it is written back to JSON and
                        // re-read with a TypeToken to get a typed List<SVAdDto>.
                        String dataJson = gson.toJson(respBase.getData());
                        HttpClient.logTrace();
                        List<SVAdDto> svAdDtos = gson.fromJson(dataJson, new TypeToken<List<SVAdDto>>() {
                        }.getType());

                        if (svAdDtos != null && !svAdDtos.isEmpty()) {
                            for (SVAdDto dto : svAdDtos) {
                                strategyOwner.addStrategyDtos(dto.getAdsId(), dto);
                                dto.getAdsId();
                                HttpClient.logTrace();
                            }
                        }
                    }
                } catch (Throwable w) {
                    HttpClient.logBuilder("#######get json onError: ").append(w.getMessage());
                    HttpClient.logError();
                }
            } else {
                response.code();
                response.body().string();
                HttpClient.logError();
            }
            // Reached after both branches once the body has been read, releasing the response.
            response.close();
        }
    }
}
