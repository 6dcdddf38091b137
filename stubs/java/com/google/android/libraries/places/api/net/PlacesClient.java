// Stand-in for the Places SDK (com.google.android.libraries.places): asks the stand-in server's
// place autocomplete on a background thread; listeners hear on the main thread.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PlacesClient {
    private final String server;
    private final String apiKey;

    public PlacesClient(String server, String apiKey) {
        this.server = server;
        this.apiKey = apiKey;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                URL url = new URL(server + "places/autocomplete?input=" + URLEncoder.encode(request.query, "UTF-8")
                        + "&components=" + URLEncoder.encode(String.join("|", request.countries), "UTF-8")
                        + "&key=" + URLEncoder.encode(apiKey, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                if (connection.getResponseCode() != 200) {
                    // A non-200 answer fails the task with IllegalStateException, where the Places
                    // SDK fails with ApiException.
                    throw new IllegalStateException("places answered " + connection.getResponseCode());
                }
                String[] names;
                try (InputStream in = connection.getInputStream()) {
                    names = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), String[].class);
                }
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (String name : names) {
                    // Each prediction holds only the name as its full text, without the SDK's
                    // place id.
                    predictions.add(new AutocompletePrediction(name));
                }
                source.setResult(new FindAutocompletePredictionsResponse(predictions));
            } catch (Exception e) {
                source.setException(e);
            }
        }).start();
        return source.getTask();
    }
}
