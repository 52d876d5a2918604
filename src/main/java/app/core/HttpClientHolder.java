package app.core;

import java.util.Map;

public interface HttpClientHolder {
     /**
      * Interface fields are implicitly static final, so every implementation shares this one
      * HeaderSet.
      */
     HeaderSet httpClient = new HeaderSet.Builder().build();

     Map<String, String> getHeaders();


}
