package download;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Retrofit 下载 API 服务
 */
public interface ApiService {

    @Streaming
    @GET
    Observable<ResponseBody> download(
           @Url String url);
}
