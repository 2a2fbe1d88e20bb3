// Stand-in for the B4A runtime's OkHttpClientWrapper (the HTTP client under httputils2service), on OkHttp.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs requests on one shared OkHttpClient. The setting: when the Java system property
 * "appmaker.server" (e.g. http://127.0.0.1:8080) is set, an application interceptor sends every
 * request to that scheme, host and port, keeping the request's encoded path and query; it reads
 * the property at request time. Without it, requests go where the code says.
 *
 * Execute answers on the main looper with one of these events, raised on the BA given to Execute
 * with this client as sender:
 * - <eventName>_responsesuccess(OkHttpResponse response, int taskId) for a status of 200 to 299;
 * - <eventName>_responseerror(OkHttpResponse response, String reason, int statusCode, int taskId)
 *   otherwise: reason is the body text if any, else the status message. When the request fails
 *   with an IOException the response has an empty body, reason is the exception's
 *   message and statusCode is -1.
 */
public class OkHttpClientWrapper {
	private static final String SERVER_PROPERTY = "appmaker.server";
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.addInterceptor(new Interceptor() {
				public Response intercept(Chain chain) throws IOException {
					Request request = chain.request();
					String server = System.getProperty(SERVER_PROPERTY);
					HttpUrl target = server == null || server.length() == 0 ? null : HttpUrl.parse(server);
					if (target != null) {
						HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
						request = request.newBuilder().url(url).build();
					}
					return chain.proceed(request);
				}
			})
			.build();

	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase();
	}

	/** Runs the request off the main thread, then raises the answer on ba (see the class comment). */
	public void Execute(final BA ba, OkHttpRequest request, final int taskId) {
		client.newCall(request.build()).enqueue(new Callback() {
			public void onResponse(Call call, Response response) {
				int code = response.code();
				String message = response.message();
				byte[] body;
				try {
					ResponseBody b = response.body();
					body = b == null ? new byte[0] : b.bytes();
				} catch (IOException e) {
					onFailure(call, e);
					return;
				} finally {
					response.close();
				}
				OkHttpResponse r = new OkHttpResponse(body);
				if (code >= 200 && code <= 299) {
					post(ba, "_responsesuccess", r, taskId);
				} else {
					String reason = body.length > 0 ? new String(body, StandardCharsets.UTF_8) : message;
					post(ba, "_responseerror", r, reason, code, taskId);
				}
			}

			public void onFailure(Call call, IOException e) {
				post(ba, "_responseerror", new OkHttpResponse(new byte[0]), String.valueOf(e.getMessage()), -1, taskId);
			}
		});
	}

	private void post(final BA ba, final String event, final Object... args) {
		BA.handler().post(new Runnable() {
			public void run() {
				ba.raiseEvent(OkHttpClientWrapper.this, eventName + event, args);
			}
		});
	}

	/** A GET or a POST with a body. */
	public static class OkHttpRequest {
		private String url;
		private byte[] data;
		private String contentType;

		public void InitializeGet(String url) {
			this.url = url;
			this.data = null;
		}

		public void InitializePost2(String url, byte[] data) {
			this.url = url;
			this.data = data;
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}

		Request build() {
			Request.Builder b = new Request.Builder().url(url);
			if (data != null)
				b.post(RequestBody.create(data, contentType == null ? null : MediaType.parse(contentType)));
			return b.build();
		}
	}

	/** The whole body of an answer. */
	public static class OkHttpResponse {
		private final byte[] bytes;

		public OkHttpResponse(byte[] bytes) {
			this.bytes = bytes;
		}

		public byte[] getBytes() {
			return bytes;
		}
	}
}
