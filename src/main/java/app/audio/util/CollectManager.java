/*
 * Keeps the favourite voices as one JSON list in SharedPreferences and builds the my-voices list
 * from the recording folder. Every public call reloads and parses the whole list, changes it in
 * memory and writes it back through saveAll, so no state is kept between calls. A favourite is
 * identified by the pair of category id and item id. Recordings are listed newest first, with a
 * title taken from the file name and a duration read from the file.
 */
package app.audio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;

import com.dl.uu.voice.bean.MineVoiceInfoBean;
import com.dl.uu.voice.bean.VoiceTypeDetailItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地收藏与我的声音：收藏的声音以 JSON 存在 SharedPreferences 中，我的声音是录音目录里的文件。
 */
public class CollectManager {

    private static final String PREFS_NAME = "voice_collection";
    private static final String KEY_LIST = "collect_list";

    private static SharedPreferences prefs() {
        return AppManager.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取全部收藏（最新收藏在前）
     */
    private static List<VoiceTypeDetailItemBean> loadAll() {
        String json = prefs().getString(KEY_LIST, null);
        List<VoiceTypeDetailItemBean> list = null;
        if (json != null) {
            list = new Gson().fromJson(json, new TypeToken<List<VoiceTypeDetailItemBean>>() {
            }.getType());
        }
        // A missing key or a stored JSON null gives an empty mutable list, so callers can add to
        // it.
        return list == null ? new ArrayList<>() : list;
    }

    private static void saveAll(List<VoiceTypeDetailItemBean> list) {
        // apply() writes to disk in the background, but the next loadAll already reads the new
        // value from the same preferences instance.
        prefs().edit().putString(KEY_LIST, new Gson().toJson(list)).apply();
    }

    /**
     * Matches on both ids, so the same item id under another category counts as a different
     * favourite; -1 means absent.
     */
    private static int indexOf(List<VoiceTypeDetailItemBean> list, int oneId, int itemId) {
        for (int i = 0; i < list.size(); i++) {
            VoiceTypeDetailItemBean bean = list.get(i);
            if (bean.getVoiceOneId() == oneId && bean.getId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isCollected(int oneId, int itemId) {
        return indexOf(loadAll(), oneId, itemId) != -1;
    }

    /**
     * 收藏或取消收藏一条声音
     */
    public static void setCollected(int oneId, VoiceTypeDetailItemBean item, boolean collected) {
        List<VoiceTypeDetailItemBean> list = loadAll();
        int index = indexOf(list, oneId, item.getId());
        // Adding an item that is already present or removing one that is absent leaves the list as
        // it was, though it is still written back.
        if (collected && index == -1) {
            list.add(0, copyOf(oneId, item));
        } else if (!collected && index != -1) {
            list.remove(index);
        }
        saveAll(list);
    }

    public static void collect(int oneId, VoiceTypeDetailItemBean item, boolean collected) {
        setCollected(oneId, item, collected);
    }

    /**
     * 批量收藏（已收藏的保持不变）
     */
    public static void saveCollection(int oneId, List<VoiceTypeDetailItemBean> items) {
        List<VoiceTypeDetailItemBean> list = loadAll();
        for (VoiceTypeDetailItemBean item : items) {
            if (indexOf(list, oneId, item.getId()) == -1) {
                // Each new item goes to the front, so a batch A, B with neither saved ends up as
                // B, A ahead of the older favourites.
                list.add(0, copyOf(oneId, item));
            }
        }
        saveAll(list);
    }

    // the stored copy keeps the voice data only, not its play state
    private static VoiceTypeDetailItemBean copyOf(int oneId, VoiceTypeDetailItemBean item) {
        VoiceTypeDetailItemBean copy = new VoiceTypeDetailItemBean();
        copy.setId(item.getId());
        copy.setName(item.getName());
        copy.setUrl(item.url);
        copy.setDuration(item.getDuration());
        // The category id comes from the argument, not from the item, so it matches what indexOf
        // later compares.
        copy.setVoiceOneId(oneId);
        copy.setVoiceTwoId(item.getVoiceTwoId());
        return copy;
    }

    /**
     * 收藏列表（供我的收藏页面）
     */
    public static List<BaseItemBean> getCollectList() {
        // A fresh list typed as the base bean, so callers can change it without touching storage.
        return new ArrayList<>(loadAll());
    }

    public static int getCollectCount() {
        return loadAll().size();
    }

    /**
     * 我的声音：录音目录中的文件，最新在前
     */
    public static List<BaseItemBean> getVoiceList() {
        List<BaseItemBean> list = new ArrayList<>();
        File[] files = new File(FilePaths.getRecordDir()).listFiles();
        if (files == null) {
            return list;
        }
        // Newest modification time first.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            // Folders and zero-length files are skipped.
            if (!file.isFile() || file.length() == 0) {
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // Only the last extension is removed: take1.mp3 becomes take1, while .wav, whose dot
            // is at index 0, stays as it is.
            String title = dot > 0 ? name.substring(0, dot) : name;
            list.add(new MineVoiceInfoBean(title, file.getAbsolutePath(), durationOf(file)));
        }
        return list;
    }

    public static int getVoiceCount() {
        // Builds the whole list, reading every file's duration, just to count it.
        return getVoiceList().size();
    }

    /**
     * 录音时长（秒，向上取整）：WAV 按文件头的字节率计算，其他格式读媒体信息
     */
    private static long durationOf(File file) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[32];
            // Takes a 44-byte WAV header: RIFF at the start and the byte rate as a little-endian
            // int at offsets 28 to 31.
            if (raf.read(header) == 32 && header[0] == 'R' && header[1] == 'I' && header[2] == 'F' && header[3] == 'F') {
                int byteRate = (header[28] & 0xff) | (header[29] & 0xff) << 8 | (header[30] & 0xff) << 16 | (header[31] & 0xff) << 24;
                if (byteRate > 0) {
                    // Rounds the audio bytes up to whole seconds: with byte rate 88200 and length
                    // 176445, (176401 + 88199) / 88200 = 3.
                    return (file.length() - 44 + byteRate - 1) / byteRate;
                }
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        // Reached for non-WAV files, a zero byte rate or a failed header read.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Milliseconds are rounded up to seconds: 1500 gives (1500 + 999) / 1000 = 2; no
            // duration or any error gives 0.
            return ms == null ? 0 : (Long.parseLong(ms) + 999) / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
