package app.search

import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class SearchResultLoader(
    private val fragment: SearchFragment,
    private val keyword: String
) {

    suspend fun load() {
        val list = fetch() ?: return
        // Called back on the launching dispatcher after the IO switch in fetch, so the adapter is
        // updated off the IO thread.
        fragment.adapter.submitList(list)
        fragment.page++
    }

    private suspend fun fetch(): List<JSONObject>? = withContext(Dispatchers.IO) {
        // The keyword is URL-encoded so spaces and non-ASCII text survive in the query; the
        // request asks for the fragment's current page.
        val url =
            "${UserInfoFetcher.apiBase}/x/web-interface/search/type?keyword=${URLEncoder.encode(keyword, "UTF-8")}&page=${fragment.page}&search_type=bili_user&order=totalrank&pagesize=20"
        val resp = try {
            OkHttpClient().newCall(
                Request.Builder().url(url).method("GET", null).build()
            ).execute().body?.string()
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed request keeps the shown list and the page counter as they are.
            return@withContext null
        }
        val ls = ArrayList<JSONObject>()
        // Any missing body, data or result array leaves the list empty instead of throwing.
        try {
            val arr =
                JSONObject(resp!!).optJSONObject("data")
                    ?.optJSONArray("result")!!
            for (i in 0 until arr.length()) {
                ls.add(arr.optJSONObject(i))
            }
        } catch (e: Exception) {
        }
        return@withContext ls
    }
}
