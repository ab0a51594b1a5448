package com.dalveren.sz.yasea.szlibrtmp;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.app.asm.fix.loadlibrary.c;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

@Keep
public class SZRtmpFlvMuxer {
    private final static String TAG = "SZRtmpFlvMuxer";

    public static IAFz3z perfEntry;
    private final IRtmpListener rtmpListener;
    public int avg_rtt;
    public int max_rtt;
    public int loss_rate;
    private int mSocketType;

    static {
        // Runs once when the class initialises, so both libraries are loaded, srt first, before
        // any native method here can be called.
        INVOKESTATIC_com_dalveren_sz_yasea_szlibrtmp_SZRtmpFlvMuxer_com_dalveren_app_asm_fix_loadlibrary_SoLoaderFixer_loadLibrary("srt");
        INVOKESTATIC_com_dalveren_sz_yasea_szlibrtmp_SZRtmpFlvMuxer_com_dalveren_app_asm_fix_loadlibrary_SoLoaderFixer_loadLibrary("sszrtmp");
    }

    @SuppressLint("LogNotTimber")
    public static void INVOKESTATIC_com_dalveren_sz_yasea_szlibrtmp_SZRtmpFlvMuxer_com_dalveren_app_asm_fix_loadlibrary_SoLoaderFixer_loadLibrary(String path) {
        // If the hook is set and claims this call, it replaces the whole load, and neither the
        // direct load nor the failure handling runs.
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{path}, null, perfEntry, true, 105113, new Class[]{String.class}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{path}, null, perfEntry, true, 105113, new Class[]{String.class}, Void.TYPE);
        } else {
            try {
                loadLibraryDirectly(path);
            } catch (Throwable throwable) {
                // When c.b() is false the original error is rethrown; raised from the static
                // block, it fails class initialisation.
                if (!c.b()) {
                    throw throwable;
                }

                // 加载失败时交给修复器处理
                c.d(path);
            }
        }
    }

    public static void loadLibraryDirectly(String path) {
        IAFz3z entry = perfEntry;
        // Element 0 of the returned array says whether the hook handled the call; if not,
        // System.loadLibrary maps a bare name such as "srt" to the platform file name.
        if (entry == null || !(Boolean) ShPerfB.perf(new Object[]{path}, (Object) null, entry, true, 105112, new Class[]{String.class}, Void.TYPE)[0]) {
            System.loadLibrary(path);
        }
    }

    public SZRtmpFlvMuxer(IRtmpListener listener) {
        this.rtmpListener = listener;
    }

    // 网络状态统计
    private NetworkStatistic mNetworkStatistics = new NetworkStatistic();
    // 接口状态
    private NetStatus mNetStatus = new NetStatus();
    private SrtNetworkStatistic srtNetworkStatistic = new SrtNetworkStatistic();
    private NetSocketInfo mNetSocketInfo = new NetSocketInfo();

    /**
     * The setters run in a different order from the parameters, where totalLossRate comes before
     * totalAvgRtt, so native callers must pass values in signature order.
     */
    public void updateNetStatistics(int avg_rtt, int max_rtt, int realtimeLossRate, int totalLossRate, int totalAvgRtt, int remoteTotalRecvPkts, int remoteTotalExpectRecvPkts) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{new Integer(avg_rtt), new Integer(max_rtt), new Integer(realtimeLossRate), new Integer(totalLossRate), new Integer(totalAvgRtt), new Integer(remoteTotalRecvPkts), new Integer(remoteTotalExpectRecvPkts)}, this, perfEntry, false, 105098, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                ShPerfC.perf(new Object[]{new Integer(avg_rtt), new Integer(max_rtt), new Integer(realtimeLossRate), new Integer(totalLossRate), new Integer(totalAvgRtt), new Integer(remoteTotalRecvPkts), new Integer(remoteTotalExpectRecvPkts)}, this, perfEntry, false, 105098, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
        }

        mNetworkStatistics.setAvg_rtt(avg_rtt);
        mNetworkStatistics.setMax_rtt(max_rtt);
        mNetworkStatistics.setRealtimeLossRate(realtimeLossRate);
        mNetworkStatistics.setTotal_avg_rtt(totalAvgRtt);
        mNetworkStatistics.setTotalLossRate(totalLossRate);
        mNetworkStatistics.setRemoteTotalRecvPkts(remoteTotalRecvPkts);
        mNetworkStatistics.setRemoteTotalExpectRecvPkts(remoteTotalExpectRecvPkts);
    }

    public void updateNetStatus(int current_rtt, int status, long pacingRate) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{new Integer(current_rtt), new Integer(status), new Long(pacingRate)}, this, perfEntry, false, 105101, new Class[]{Integer.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                ShPerfC.perf(new Object[]{new Integer(current_rtt), new Integer(status), new Long(pacingRate)}, this, perfEntry, false, 105101, new Class[]{Integer.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE);
                return;
            }
        }

        mNetStatus.setCurrentRtt(current_rtt);
        mNetStatus.setStatus(status);
        mNetStatus.setPacingRate(pacingRate);
    }



    /**
     * Every non-final, non-static field must accept an Integer, and every map value must be a
     * decimal String. A missing key writes 0, a non-String value throws ClassCastException, and
     * bad text throws NumberFormatException. Example: {"rtt":"35"} gives rtt=35 and 0 in every
     * other field.
     */
    private static <T> T mapToObj(HashMap<Object, Object> map, Class<T> clazz) throws IllegalAccessException, InstantiationException {
        IAFz3z entry = perfEntry;
        Object[] obj;
        if (entry != null && (boolean)(obj = ShPerfB.perf(new Object[]{map, clazz}, (Object)null, entry, true, 105103, new Class[]{HashMap.class, Class.class}, Object.class))[0]) {
            return (T) obj[1];
        } else if (map == null) {
            return null;
        } else {
            // Needs an accessible no-arg constructor on clazz, or this throws.
            T instance = (T) clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();

            // 将map中的字符串值按字段名转换为整数写入对象
            for (Field field : fields) {
                int modifier = field.getModifiers();
                // Final and static fields are skipped, so constants in the target class are never
                // overwritten.
                if (!Modifier.isFinal(modifier) && !Modifier.isStatic(modifier)) {
                    field.setAccessible(true);
                    Object o = map.get(field.getName());
                    if (o != null) {
                        field.set(instance, Integer.valueOf((String) o));
                    } else {
                        field.set(instance, 0);
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Swaps in a new object rather than updating the current one, so a reference taken earlier
     * from getSrtNetworkStatistic keeps the old values. A null map, or any conversion error,
     * leaves the previous statistic in place.
     */
    public void updateNetStatus(HashMap netStatusSrtHashMap) {
        if (ShPerfA.perf(new Object[]{netStatusSrtHashMap}, this, perfEntry, false, 105102, new Class[]{HashMap.class}, Void.TYPE).on) {
            return;
        }
        if (netStatusSrtHashMap != null) {
            try {
                srtNetworkStatistic = mapToObj(netStatusSrtHashMap, SrtNetworkStatistic.class);
            } catch (Throwable throwable) {
                // The error is discarded, so a bad map is silently ignored.
                throwable.toString();
            }
        }
    }

    public SrtNetworkStatistic getSrtNetworkStatistic() {
        return srtNetworkStatistic;
    }

    public void updateSocketInfo(int rtt, long sendBandwidth, long inFlightSize) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{new Integer(rtt), new Long(sendBandwidth), new Long(inFlightSize)}, this, perfEntry, false, 105104, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
                ShPerfC.perf(new Object[]{new Integer(rtt), new Long(sendBandwidth), new Long(inFlightSize)}, this, perfEntry, false, 105104, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
                return;
            }
        }

        mNetSocketInfo.setRtt(rtt);
        mNetSocketInfo.setSendBandwidth(sendBandwidth);
        mNetSocketInfo.setInFlightSize(inFlightSize);
    }

    /**
     * Returns the live object that updateSocketInfo mutates in place, not a copy.
     */
    public NetSocketInfo getNetSocketInfo() {
        return mNetSocketInfo;
    }

    /**
     * Returns the live object that updateNetStatus(int, int, long) mutates in place.
     */
    public NetStatus getNetStatus() {
        return mNetStatus;
    }

    // 获取SZRtmpFlvMuxer的网络状态统计信息
    public NetworkStatistic getNetworkStatistics() {
        // Returns the live object that updateNetStatistics mutates in place.
        return mNetworkStatistics;
    }

    public int open(String host, int port, int type, int streamType, String token) {
        IAFz3z fix = perfEntry;
        // When the hook claims the call, its boxed Integer is returned and mSocketType is left
        // unchanged.
        AFz2aModel perf = ShPerfA.perf(new Object[]{host, new Integer(port), new Integer(type), new Integer(streamType), token}, this, fix, false, 105105, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Integer.TYPE);
        if (!perf.on) {
            this.mSocketType = streamType;
            // Arguments are passed by position: port goes in as resolution, type as liveRoomID,
            // and streamType as type.
            return this.openWithType(host, port, type, streamType, token);
        } else {
            return (Integer) perf.result;
        }
    }

    public void onHandShaked() {
        IAFz3z fix = perfEntry;
        // Listener callbacks run only when no hook claimed the event, and are skipped if no
        // listener was given.
        if (fix == null || !(Boolean) ShPerfB.perf(new Object[0], this, fix, false, 105109, new Class[0], Void.TYPE)[0]) {
            if (this.rtmpListener != null) {
                this.rtmpListener.onHandShaked();
            }
        }
    }

    public void onConnected() {
        if (!ShPerfA.perf(new Object[0], this, perfEntry, false, 105108, new Class[0], Void.TYPE).on) {
            if (this.rtmpListener != null) {
                this.rtmpListener.onConnected();
            }
        }
    }

    public void onStreamOpened() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 105110, new Class[0], Void.TYPE)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 105110, new Class[0], Void.TYPE);
            return;
        }
        if (this.rtmpListener != null) {
            this.rtmpListener.onStreamOpened();
        }
    }

    public void onBytesTransferred(int delta) {
        if (!ShPerfA.perf(new Object[]{new Integer(delta)}, this, perfEntry, false, 105111, new Class[]{Integer.TYPE}, Void.TYPE).on) {
            if (this.rtmpListener != null) {
                this.rtmpListener.onBytesTransferred(delta);
            }
        }
    }

    /**
     * Stays 0 until a non-intercepted open call records streamType.
     */
    public int getSocketType() {
        return this.mSocketType;
    }

    public native String getServerIp();

    /**
     * 初始化音频编码格式，根据音频编码格式解析音频流
     *
     * @param sampleRate 音频采样率
     * @param channels   音频通道数
     */
    public native void initAudioFormat(int sampleRate, int channels);

    /**
     * 创建RTMP文件流
     *
     * @param url  保存FLV文件的路径
     */
    public native void file_open(String url);

    /**
     * 关闭RTMP文件流
     */
    public native void file_close();

    /**
     * 写入FLV文件头信息
     *
     * @param bAudio 是否包含音频帧
     * @param bVideo 是否包含视频帧
     */
    public native void write_flv_header(boolean bAudio, boolean bVideo);

    /**
     * 创建RTMP服务端推流通道
     *
     * @param url rtmp推流地址
     * @return 0：正常返回 非0：异常错误
     */
    public native int open(String url, int resolution, int liveRoomID);

    public native int openWithType(String url, int resolution, int liveRoomID, int type, String token);

    /**
     * 创建RTMP服务端流
     *
     * @return 0：正常返回 非0：异常错误
     */
    public native int openStream(int streamId, int type);

    /**
     * 向服务端发送音频SEI信息
     *
     * @param buffer    要发送的数据内容
     * @param size      要发送的数据内容大小
     * @param sei_type  H264 Nal Type of SEI
     * @param timestamp 时间戳
     * @return 实际发送成功的进度
     */
    public native int writeSei(byte[] buffer, int size, int sei_type, long timestamp);

    /**
     * 向服务端发送视频帧
     *
     * @param buffer    要发送的视频帧内容
     * @param size      要发送的视频帧大小
     * @param frameType 视频帧类型, 0x0001:关键帧 0x10:非关键帧 0x010000:编码头 0x100000:代码尾
     * @param dts       视频解码时间戳
     * @param pts       视频显示时间戳
     * @return 实际发送成功的进度
     */
    public native int writeVideo(byte[] buffer, int size, int frameType, long dts, long pts, int sei_type);

    public native int writeVideoWithSei(byte[] buffer, int size
            , int frameType, long dts, long pts, byte[] sei, int sei_type, int sei_size, int timestamp);

    /**
     * 向服务端发送音频帧
     *
     * @param buffer 要发送的音频帧内容
     * @param size   要发送的音频帧大小
     * @param dts    视频解码时间戳
     * @return 实际发送成功的进度
     */
    public native int writeAudio(byte[] buffer, int size, int frameType, long dts);

    /**
     * 从服务端接收数据帧
     *
     * @param buffer 返回的数据帧内容
     * @param size   预期接收的数据帧大小
     * @param type   数据帧类型, 0x08:音频帧, 0x09:视频帧, 0x16:控制帧
     * @return 实际接收成功的进度
     */
    public native int read(byte[] buffer, int size, int type);

    /**
     * 关闭RTMP服务端推流通道
     */
    public native int close();

    /**
     * 测试网络是否正常连接，耗时稍多，谨慎使用
     */
    public native int checkRtmpNetworkWell();

    public native int connect(String url);

    public native int stop();

    public native boolean isConnected();

    /**
     * Updates the network statistics at the given stats index from
     * srs_rtmp_stats_t.
     *
     * @param statsIndex the index into the array of stats (srs_rtmp_stats_t.stats)
     */
    public native void updateNetworkStatistics(int statsIndex);

    public native void updateNetworkStatus();

    public native void requestSrtNetInfo();

    public native boolean updateSrtNetworkStatus();
}
