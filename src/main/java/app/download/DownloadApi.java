/*
 * Declares a retrofit service for raw streamed transfers. Each call takes a full URL and a
 * per-request header list, and yields an unconverted TypedInput body.
 */
package app.download;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;

public interface DownloadApi {
    @GET
    @Streaming
    Call<TypedInput> fetchStream(@Url String url, @HeaderList List<Header> list);

    @POST
    @Streaming
    Call<TypedInput> postStream(@Url String url, @HeaderList List<Header> list, @Body TypedByteArray body);
}
