package app.core;

import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Map;

public interface HttpClientHolder {
     /**
      * Interface fields are implicitly static final, so every implementation shares this one
      * HeaderSet.
      */
     // HeaderSet is Glide's LazyHeaders (this interface is a copy of Glide's Headers).
     LazyHeaders httpClient = new LazyHeaders.Builder().build();

     Map<String, String> getHeaders();


}
