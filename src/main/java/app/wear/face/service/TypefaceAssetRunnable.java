package app.wear.face.service;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.Wearable;
import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import app.wear.face.render.WatchFaceUtils;

/**
 * Stores a typeface the phone sent (a "TypeFaceReturn" asset) in the watch's typefaces folder,
 * named by its digest, and reloads the face.
 */
public final class TypefaceAssetRunnable implements Runnable {
    public final MitazoWatchFaceService.WatchFaceEngine engine;
    public final Asset asset;

    public TypefaceAssetRunnable(MitazoWatchFaceService.WatchFaceEngine engine, Asset asset) {
        this.engine = engine;
        this.asset = asset;
    }

    private byte[] readAsset() {
        try (InputStream in = Tasks.await(Wearable.getDataClient(engine.service).getFdForAsset(asset)).getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        } catch (ExecutionException | InterruptedException | IOException e) {
            WatchFaceUtils.logException(e, "TypefaceAssetRunnable", "Failed to read typeface");
            return null;
        }
    }

    @Override
    public void run() {
        byte[] data = asset.getData();
        if (data == null) {
            data = readAsset();
        }
        if (data == null) {
            return;
        }
        File dir = new File(engine.service.getFilesDir(), "typefaces");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, asset.getDigest()))) {
            out.write(data);
        } catch (IOException e) {
            WatchFaceUtils.logException(e, "TypefaceAssetRunnable", "Failed to store typeface");
            return;
        }
        engine.handler.post(() -> engine.applySettings(true, true, true, false, false));
    }
}
