/*
 * Helpers that map a severity word to a color resource and read a text asset into a string.
 */
package app.prefs;

import android.content.Context;

import com.garnorio.safeme_serverless_android.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ScoreUtils {


  public static int severityColor(String severitySelect){

    // Matching is exact and case-sensitive: "High" matches nothing and falls through to
    // score_very_low, the same color as critical, and a null argument throws.
    if(severitySelect.equals("critical")){

      return R.color.score_very_low;
    }else if(severitySelect.equals("high")){

       return R.color.score_low;
    }else if(severitySelect.equals("medium")){

      return R.color.score_medium;
    }else if(severitySelect.equals("low")){

      return R.color.score_very_high;
    }

    return R.color.score_very_low;
  }

  public static String readAssetFile(Context context,String fileName){

    String outputString = null;
    try {
      InputStream inputStream = context.getAssets().open(fileName);

      // available() is taken as the file's size, so the whole asset goes into one buffer.
      int size = inputStream.available();
      byte[] buffer = new byte[size];
      inputStream.read(buffer);

      inputStream.close();
      //Set the stream to the string
      outputString = new String(buffer, "UTF-8");
    } catch (IOException e) {
      Arrays.toString(e.getStackTrace());
    }

    // null when opening or reading the asset throws IOException.
    return outputString;
  }
}
