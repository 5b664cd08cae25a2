/*
 * Shows a screen that renders a JSON object string, passed in its launching intent, in a text view
 * with one "key : value" line per entry.
 */
package galtatia.ku.lmy.lol_wiki.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import galtatia.ku.lmy.lol_wiki.R;

import java.util.Iterator;

import org.json.JSONObject;

public class SubActivity extends AppCompatActivity {
    /**
     * Stores the string under the same extra key that onCreate reads back, so the two must stay
     * identical.
     */
    public static void startActivity(Context mContext, String commandData) {
        Intent oI = new Intent(mContext, SubActivity.class);
        oI.putExtra("commandData", commandData);
        mContext.startActivity(oI);
    }

    @Override
    protected void onCreate(Bundle p_oBundle) {
        super.onCreate(p_oBundle);
        setContentView( R.layout.activity_screen_sub);
        String commandData = getIntent().getStringExtra("commandData");
        try {
            JSONObject oJSONObject = new JSONObject(commandData);
            StringBuilder oSBData = new StringBuilder();
            Iterator<String> oIterator = oJSONObject.keys();
            while(oIterator.hasNext()) {
                String sKey = oIterator.next();
                // getString converts non-string values to text, so the input {"a":1} shows as "a :
                // 1".
                String sValue = oJSONObject.getString(sKey);
                oSBData.append(sKey).append(" : ").append(sValue).append("\n");
            }
            ((TextView) findViewById(R.id.tv_status)).setText(oSBData.toString());
        } catch(Exception e) {
            // If the extra is not valid JSON, the exception is printed and tv_status is never set.
            e.printStackTrace();
        }
    }
}
