package download;

import http.FullUrl;
import http.HttpGet;
import http.StreamingDownload;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Retrofit 下载 API 服务
 */
public interface ApiService {

    @StreamingDownload
    @HttpGet
    Observable<ResponseBody> download(
           @FullUrl String url);
}
