/*
 * Shows a dimmed dialog where the user names the current build and saves it as a text file in the
 * external cache's lolwiki folder. Clicking save checks the name length, then writes seven lines
 * from Builder_new_builder's static state: champion ID, level, runes, the offence, utility and
 * defence mastery levels, and items. Each list is written as slash-terminated values and items as
 * item DB keys, the layout CustomAdapter parses back line by line. Cancel just closes the window.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import galtatia.ku.lmy.lol_wiki.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class FileSaveActivity extends Activity{

    EditText etFileName;
    Button btnSave;
    Button btnCancel;
    int champID;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.7f;
        getWindow().setAttributes(layoutParams);

        setContentView(R.layout.save_file_activity);

        mContext = this;


        init();
    }

    private void init(){
        btnCancel = (Button)findViewById(R.id.btn_cancel);
        btnSave = (Button)findViewById(R.id.btn_save);
        etFileName = (EditText)findViewById(R.id.et_filename);
        Intent getIntent = getIntent();
        champID = getIntent.getIntExtra("champ_ID", 0);
        btnSettings();
    }

    private void btnSettings(){
        // 저장 버튼
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int champID;
                String fileName;
                int[] item_id;
                String readItem = "";
                fileName = etFileName.getText().toString();

                    // Names of at most 10 characters are accepted; an empty name passes too and
                    // yields a file named just .txt.
                    if(fileName.length() <= 10) {

                        String filePath = mContext.getExternalCacheDir().getAbsolutePath();
                        champID = FileSaveActivity.this.champID;
                        // This is the folder only; the file inside it is named when the writer is
                        // opened.
                        File file = new File(filePath + "/lolwiki/");
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        filePath = file.getAbsolutePath();
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                            } catch (IOException e1) {
                            }
                        } else {
                            try {
                                // Opening with append false overwrites any earlier build saved
                                // under the same name.
                                BufferedWriter buf = new BufferedWriter(new FileWriter(file + "/" + fileName + ".txt", false));

                                //int번호 0번
                                buf.write(champID + "");

                                buf.write("\n");//줄넘김. 그 다음줄에 입력하기 위해
                                //level은 1번

                                buf.write(Builder_new_builder.level + "");
                                buf.write("\n");

                                //배열번호는 2번

                                ArrayList<String> runeInteger = new ArrayList<String>();
                                runeInteger.clear();

                                // Runes are copied from the builder's list, and each is followed
                                // by a slash, so the list 5, 30 becomes 5/30/.
                                runeInteger.addAll(Builder_new_builder.runeArrayList);

                                for (int i = 0; i < runeInteger.size(); i++) {
                                    readItem += runeInteger.get(i) + "/";
                                }
                                String runString = readItem;
                                // An empty rune list is written as -1, the marker the loader
                                // checks before it touches rune settings.
                                if (runeInteger.size() <= 0)
                                    runString = "-1";

                                buf.write(runString);
                                buf.write("\n");
                                int[] offence_lv = Builder_new_builder.offence_lv;
                                int[] util_lv = Builder_new_builder.util_lv;
                                int[] defence_lv = Builder_new_builder.defence_lv;
                                // readItem is reset before each line because the same string
                                // accumulates every list.
                                readItem = "";
                                for (int i = 0; i < offence_lv.length; i++) {
                                    readItem += offence_lv[i] + "/";
                                }
                                buf.write(readItem);
                                buf.write("\n");

                                readItem = "";
                                for (int i = 0; i < util_lv.length; i++) {
                                    readItem += util_lv[i] + "/";
                                }
                                buf.write(readItem);
                                buf.write("\n");

                                readItem = "";
                                for (int i = 0; i < defence_lv.length; i++) {
                                    readItem += defence_lv[i] + "/";
                                }
                                buf.write(readItem);
                                buf.write("\n");
                                readItem = "";
                                // Empty slots are written as -1; filled slots are written as the
                                // key in column 0 of their newItemDB row rather than the index, so
                                // the loader finds the row again by key. For example, slots 3 and
                                // -1 give <key of row 3>/-1/.
                                item_id = Builder_new_builder.item_id_list;
                                for (int i = 0; i < item_id.length; i++) {
                                    if (item_id[i] == -1) {
                                        readItem += item_id[i] + "/";
                                    } else {
                                        readItem += const_New_builder_item_DB.newItemDB[item_id[i]][0] + "/";
                                    }
                                }


                                buf.write(readItem);
                                buf.write("\n");
                                readItem = "";


                                // Flushing and then closing pushes the buffered text to the file
                                // before the window finishes.
                                buf.flush();

                                // 파일 닫기
                                buf.close();


                            } catch (FileNotFoundException e) {

                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "파일 저장에 실패 했습니다.", Toast.LENGTH_SHORT).show();
                                // Returning here skips the success toast and keeps the window open
                                // so the user can try again.
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "파일 저장에 실패 했습니다.", Toast.LENGTH_SHORT).show();
                                return;
                            }


                        }
                        //데이터 저장 완료
                        Toast.makeText(getApplicationContext(), "파일 저장에 성공 했습니다.", Toast.LENGTH_SHORT).show();
                        // Reached only when no exception was thrown above; the window then closes.
                        finish();
                    } else {

                        // A name that is too long leaves the window open for another try.
                        Toast.makeText(getApplicationContext(), "파일명이 너무 깁니다.", Toast.LENGTH_SHORT).show();
                    }

            }
        });

        // 취소 버튼
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the window without writing anything.
                finish();

            }
        });
    }

}
