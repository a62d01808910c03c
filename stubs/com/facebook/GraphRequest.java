// Stand-in for the Facebook SDK's Graph API. There is no Graph server here: the stand-in Graph
// holds, for each path, the data that a test's own call puts there, and a request answers on the
// main thread with it, or with an error when there is no token or nothing is held.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
	private static final Map<String, JSONObject> GRAPH = new HashMap<>();

	private AccessToken accessToken;
	private String graphPath;
	private Callback callback;

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	/**
	 * Puts the server's data for a path into the stand-in Graph, or takes it out with null.
	 */
	public static void hold(String graphPath, JSONObject data) {
		GRAPH.put(graphPath, data);
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
		GraphRequest request = new GraphRequest();
		request.setAccessToken(accessToken);
		request.setGraphPath("/me");
		request.setCallback(new Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				callback.onCompleted(response.getJSONObject(), response);
			}
		});
		return request;
	}

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	// The stand-in Graph answers with all it holds for the path.
	public void setParameters(Bundle parameters) {
	}

	public void setGraphPath(String graphPath) {
		this.graphPath = graphPath;
	}

	// The stand-in Graph is only read.
	public void setHttpMethod(HttpMethod httpMethod) {
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject data = GRAPH.get(graphPath);
				GraphResponse response;
				if (accessToken == null) {
					response = new GraphResponse(null, new FacebookException("No access token"));
				} else if (data == null) {
					response = new GraphResponse(null, new FacebookException("Nothing at " + graphPath));
				} else {
					response = new GraphResponse(data, null);
				}
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}
}
