/*
 * Shows a dimmed, title-less dialog window that lists saved builds for loading. onCreate stores
 * the champion ID in the static champID, which CustomAdapter reads on load. When external storage
 * is mounted, it fills the adapter from the .txt files in the external cache's lolwiki folder and
 * closes itself if there are none. builder_item_slot_setting is the static hook the adapter calls
 * to show an item image in a builder slot.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import galtatia.ku.lmy.lol_wiki.R;

import java.io.File;
import java.util.ArrayList;

public class FileLoadActivity extends Activity {

    private ListView fFind_ListView;
    private CustomAdapter m_Adapter;

    private ListView m_ListView;

    /**
     * Static so CustomAdapter's click handlers can read it without a reference to this activity;
     * each new instance overwrites it.
     */
    public static int champID;
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.7f;
        // Offsets the window by 100 along the y axis from where its gravity would place it.
        layoutParams.y = 100;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.activity_file_load);

        mContext = this;

        initView();

        // SDcard가 있는지?
        String sdcard = Environment.getExternalStorageState();
        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
            findFolder();   // lolwiki 폴더 찾기 + 리스트 만들기
        } else {
            Log.i("MAIN", "저장소를 찾을 수 없습니다.");
        }
    }
    private void initView() {
        Intent getIntent = getIntent();
        // A missing champ_ID extra gives 0.
        champID = getIntent.getIntExtra("champ_ID", 0);
        m_ListView = (ListView) findViewById(R.id.Find_ListView);
        m_Adapter = new CustomAdapter();
        m_ListView.setAdapter(m_Adapter);

    }

    // lolwiki 폴더 안의 .txt 파일명을 읽어 리스트에 추가한다. 파일이 없으면 창을 닫는다.
    private void findFolder() {

        ArrayList<String> files = new ArrayList<String>();

        String SD = mContext.getExternalCacheDir().getAbsolutePath();
        File champsPath = new File(SD + "/lolwiki/");

        // The folder is created when absent so the listing below has a directory to read.
        File f = new File(SD + "/lolwiki/");
        if (!f.exists()) {
            f.mkdirs();
        }
        if (champsPath.listFiles().length > 0) {
        for (File file : champsPath.listFiles()) {
            // Only .txt names are listed, with the extension removed, so build1.txt shows as
            // build1; other files are skipped.
            if (file.getName().endsWith(".txt")) {
                files.add(file.getName().substring(0, file.getName().length() - ".txt".length()));
                m_Adapter.add(file.getName().substring(0, file.getName().length() - ".txt".length()));
            }
        }


        ArrayList<String> temp = new ArrayList<String>();

        temp.addAll(files);
            // The window also closes when the folder holds files but none end in .txt, the same
            // result as an empty folder.
            if (temp.size() == 0) {
                Toast.makeText(getApplicationContext(), "파일이 없습니다.", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(getApplicationContext(), "파일이 없습니다.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    static void builder_item_slot_setting(int id,final int items, final int slot_idx) {


        // Slot indexes 0 through 6 and -1 are passed to slotImageSetter unchanged; any other index
        // does nothing.
        switch (slot_idx) {
            case 0:
                Builder_new_builder.slotImageSetter(id, 0);
                break;
            case 1:
                Builder_new_builder.slotImageSetter(id, 1);
                break;
            case 2:
                Builder_new_builder.slotImageSetter(id, 2);
                break;
            case 3:
                Builder_new_builder.slotImageSetter(id, 3);
                break;
            case 4:
                Builder_new_builder.slotImageSetter(id, 4);
                break;
            case 5:
                Builder_new_builder.slotImageSetter(id, 5);
                break;
            case 6:
                Builder_new_builder.slotImageSetter(id, 6);
                break;
            case -1:
                Builder_new_builder.slotImageSetter(id,-1);
            default:
        }
    }


}
