/*
 * Loads a page of data for a given index, reading a file cache first and falling back to the
 * network. The cache holds the raw JSON rather than parsed objects. Subclasses supply the cache
 * and URL key, the extra query text and the JSON parsing. Cache files sit in the app cache
 * directory; the first line holds an expiry time in epoch milliseconds and the rest holds the
 * JSON.
 */
package com.solvaro.http.protocol;

import com.solvaro.http.HttpHelper;
import com.solvaro.utils.IOUtils;
import com.solvaro.utils.UIUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public abstract class BaseProtocol<T> {

    public T getData(int index){
        // 获取缓存
        String cache = getCache(index);
        // An empty string, as from a file holding only the deadline line, counts as a miss and
        // triggers a network fetch.
        if (cache != null && !cache.equals("")){
            return parseJson(cache);
        }else {
            return getDataFromNet(index);
        }

    }

    private T getDataFromNet(int index) {
        String url = "http://127.0.0.1:8090/" + getKey() + "?index=" + index + getParams();
        // 1. get 请求
        HttpHelper.HttpResult result = HttpHelper.get(url);
        T parseJson = null;
        // A null result is neither cached nor parsed, so the caller gets null.
        if (result != null){
            // 2. json解析
            String json = result.getString();
            // 设置缓存
            setCache(index, json);
            parseJson = parseJson(json);
        }
        return parseJson;
    }

    public void setCache(int index, String json) {
        // 缓存数据的方式 ： 以json文本而非对象进行存储
        // 缓存失效时间

        // 1、缓存文件夹
        // 2、使用文件名/key?index=value...
        String path = UIUtils.getContext().getCacheDir() + "/" + getKey() + "?index=" + index + getParams();

        FileWriter fileWriter = null;

        try {
            fileWriter = new FileWriter(path);
            // 拼接缓存内容 （第一行：缓存失效时间，其后：缓存内容） 有效期  5min
            long deadLine = System.currentTimeMillis() + 5 * 60 * 1000;
            StringBuilder sb = new StringBuilder();
            sb.append(deadLine + "\n");
            sb.append(json);
            fileWriter.write(sb.toString());
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            IOUtils.close(fileWriter);
        }
    }

    /**
     * 获取缓存
     */
    public String getCache(int index) {
        String result = null;
        String path = UIUtils.getContext().getCacheDir() + "/" + getKey() + "?index=" + index + getParams();
        File file = new File(path);
        BufferedReader bufferedReader = null;
        if (file.exists()){
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                // 读取第一行 有效期
                String deadLineStr = bufferedReader.readLine();
                // A missing or non-numeric first line throws NumberFormatException, which is
                // caught below, so the cache counts as a miss.
                long deadLine = Long.parseLong(deadLineStr);
                // The comparison is strict, so the entry is still valid at the exact deadline.
                // Returning here still runs the finally block, which closes the reader.
                if (System.currentTimeMillis() > deadLine){
                    // 缓存已经失效
                    return null;
                }
                // 读取剩余内容，json
                String line = null;
                StringBuffer sb = new StringBuffer();
                // readLine strips line endings, so JSON spread over several lines is joined with
                // no separators.
                while ((line = bufferedReader.readLine()) != null){
                    sb.append(line);
                }
                result =  sb.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }finally {
                IOUtils.close(bufferedReader);
            }
        }

        // Null when the file is absent, expired or unreadable, or when the first line is not a
        // number.
        return result;
    }

    public abstract String getParams();

    public abstract String getKey();

    public abstract T parseJson(String json);
}
