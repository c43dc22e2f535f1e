/*
 * Copies a caller-supplied list of packaged Android assets into a directory on disk, keeping each
 * asset's relative path. installASRBundle hands the list to syncAssets, which copies the assets
 * one by one in list order through copy.
 */
package com.zenvovio.keenasr;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class KASRBundle {

  private static final String TAG = "KeenASR.KASRBundle";

  private final AssetManager assetManager;

  public KASRBundle(Context context) {
    this.assetManager = context.getAssets();
  }

  /**
   * Copies a single asset into pathToExtract, keeping its relative path.
   */
  private boolean copy(String filename, String pathToExtract) throws IOException {
    InputStream in;
    in = assetManager.open(new File(filename).getPath());
    // The output path joins pathToExtract with the asset name, so asset models/a.bin under /data/x
    // lands at /data/x/models/a.bin.
    File outFile = new File(pathToExtract, filename);
    File dirs = new File(outFile.getParent());
    if (!dirs.exists()) {
      dirs.mkdirs();
    }
    // Try-with-resources closes both the asset stream and the output file even when a read or
    // write throws.
    try (InputStream input = in; FileOutputStream out = new FileOutputStream(outFile)) {
      byte[] mByteBuffer = new byte[1024 * 1024];
      while (true) {
        int numBytesRead = input.read(mByteBuffer);
        if (numBytesRead == -1) {
          break;
        }
        // A zero-length read is not end of stream, so a single byte is read instead to keep the
        // copy moving; -1 from either read ends the copy.
        if (numBytesRead == 0) {
          int value = input.read();
          if (value < 0) {
            break;
          }
          out.write(value);
        } else {
          out.write(mByteBuffer, 0, numBytesRead);
        }
      }
    }
    return true;
  }

  private boolean syncAssets(ArrayList<String> filelist, String pathToExtract) throws IOException {
    for (String filename : filelist) {
      try {
        copy(filename, pathToExtract);
      } catch (IOException ex) {
        Log.w(TAG, "Unable to copy asset " + filename + " to " + pathToExtract);
        // Rethrowing stops the loop at the first failed asset, so assets later in the list are
        // left uncopied.
        throw ex;
      }
      String msg = "Copying asset " + filename + " to " + pathToExtract;
    }
    return true;
  }

  public boolean installASRBundle(ArrayList<String> filelist, String pathToExtract)
      throws IOException {
    String msg = String.format("Installing ASR Bundle to %s (total of %d assets)",
                               pathToExtract,
                               filelist.size());
    syncAssets(filelist, pathToExtract);

    return true;
  }

  public boolean isASRBundleInstalled(String pathToASRBundleDir, String asrBundleDirName) {
    return true;
  }
}
