/*
 * Backs a ListView of saved build names and turns each row into a delete action and a load action
 * over the text files in the external cache's lolwiki folder. getView reuses rows through a small
 * holder, then rebinds both click listeners on every call so they capture the row's current
 * position. Tapping a row clears the builder's slot images and reads the file line by line. It
 * pushes level, runes, masteries and items into Builder_new_builder's static state, then
 * recomputes stats. The line layout it reads is the one FileSaveActivity writes, so the two must
 * change together.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {
    /**
     * Display names of saved builds without the .txt extension; the same string rebuilds the file
     * path on delete and on load.
     */
    private ArrayList<String> m_List;

    public CustomAdapter() {
        m_List = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return m_List.size();
    }

    @Override
    public Object getItem(int position) {
        return m_List.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the ID, so IDs of later rows shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        View itemLayout = convertView;
        TextView msg;
        Button btn;
        final Context context = parent.getContext();
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // widgets are cached in a holder stored as the view's tag; recycled rows take the widgets
        // back from that tag instead of searching again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemLayout = inflater.inflate(R.layout.fileload_list, parent,
                    false);
            // 아이템내 각 위젯에 대한 참조 획득
            msg = (TextView) itemLayout.findViewById(R.id.text);
            btn = (Button) itemLayout.findViewById(R.id.btn_deletefile);
            CustomHolder holder = new CustomHolder();
            holder.m_TextView = msg;
            holder.m_Btn = btn;
            itemLayout.setTag(holder);
        } else {
            CustomHolder holder = (CustomHolder) itemLayout.getTag();
            msg = holder.m_TextView;
            btn = holder.m_Btn;
        }
        msg.setText(m_List.get(pos));

        // 삭제 버튼: 저장된 파일을 지우고 목록에서 제거한다
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The path is rebuilt from the list entry at click time, so entry build1 maps to
                // <cache>/lolwiki/build1.txt.
                String filePath = context.getExternalCacheDir().getAbsolutePath();
                int id = FileLoadActivity.champID;

                File file = new File(filePath + "/lolwiki/" + m_List.get(pos) + ".txt");

                // 파일이 있으면 삭제한다.
                if (file.exists())
                    file.delete();

                // Removing the entry before notifyDataSetChanged makes the ListView redraw with
                // the shorter list; the entry is dropped even when the file was already gone.
                remove(pos);
                notifyDataSetChanged();
            }
        });

        // 리스트 항목 클릭 시 저장된 빌드를 불러온다
        itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int champID;
                String fileName;
                int[] offence_lv = null;
                int[] util_lv = null;
                int[] defence_lv;


                String filePath = context.getExternalCacheDir().getAbsolutePath();
                // Slot images are cleared first so slots the loaded build leaves empty do not keep
                // images from the previous build.
                Builder_new_builder.clearSlotImageSetter();

                fileName = m_List.get(pos);
                champID = FileLoadActivity.champID;


                try {
                    FileInputStream fis = new FileInputStream(filePath + "/lolwiki/" + fileName + ".txt");
                    BufferedReader in = new BufferedReader(new InputStreamReader(fis));
                    String data;
                    int count = 0;
                    while ((data = in.readLine()) != null) {

                        if (count == 0) {
                            // 0번 줄은 챔피언 번호이므로 건너뛴다.
                        } else if (count == 1) {
                            Builder_new_builder.level = Integer.parseInt(data.trim());

                        } else if (count == 2) {

                            // The string -1 marks a build saved with no runes, which leaves the
                            // current rune settings untouched.
                            if (!data.equals("-1")) {
                                String[] str = data.split("/");
                                ArrayList<String> runeInteger = new ArrayList<String>();
                                ArrayList<String> redRunes = new ArrayList<String>();
                                ArrayList<String> blueRunes = new ArrayList<String>();
                                ArrayList<String> yellowRunes = new ArrayList<String>();
                                ArrayList<String> blackRunes = new ArrayList<String>();

                                for (int i = 0; i < str.length; i++) {
                                    runeInteger.add(str[i]);
                                }

                                // Runes are grouped by numeric ranges: below 19, 19 to 40, 41 to
                                // 64, and 65 or more; for example 5/30/50/70 puts 5 in red, 30 in
                                // yellow, 50 in blue and 70 in black.
                                for (int i = 0; i < str.length; i++) {
                                    if (Integer.parseInt(str[i]) < 19) {
                                        redRunes.add(str[i]);

                                    } else if (Integer.parseInt(str[i]) < 41) {
                                        yellowRunes.add(str[i]);
                                    } else if (Integer.parseInt(str[i]) < 65) {
                                        blueRunes.add(str[i]);
                                    } else {
                                        blackRunes.add(str[i]);
                                    }
                                }

                                // Both the full list and the four grouped lists are handed over,
                                // the grouped call taking red, yellow, blue, black in that order.
                                Builder_new_builder.setRuneSettings(runeInteger);
                                Builder_new_builder.setRuneSettings(redRunes, yellowRunes, blueRunes, blackRunes);
                            }
                        } else if (count == 3) {
                            // The saver ends each value with a slash, and String.split drops the
                            // trailing empty piece, so 1/0/3/ yields three values.
                            String[] str = data.split("/");
                            offence_lv = new int[str.length + 1];
                            for (int i = 0; i < str.length; i++) {
                                offence_lv[i] = Integer.parseInt(str[i]);
                            }
                        } else if (count == 4) {
                            String[] str = data.split("/");
                            util_lv = new int[str.length];
                            for (int i = 0; i < str.length; i++) {
                                util_lv[i] = Integer.parseInt(str[i]);
                            }
                        } else if (count == 5) {
                            String[] str = data.split("/");
                            defence_lv = new int[str.length];
                            for (int i = 0; i < str.length; i++) {
                                defence_lv[i] = Integer.parseInt(str[i]);

                            }
                            Builder_new_builder.setMasterySettings(offence_lv, util_lv, defence_lv);
                        } else if (count == 6) {
                            String[] str = data.split("/");
                            int[] bufferedItems = new int[str.length];
                            int[] realItems = new int[str.length];

                            for (int i = 0; i < str.length; i++) { //버퍼에 아이템정보 넣음.
                                // Items are saved as item DB keys, so each key is mapped back to
                                // its row index by a linear search of newItemDB; a key with no
                                // match leaves the slot at the array default 0, and -1 stays -1
                                // for an empty slot.
                                if (!str[i].equals("-1")) {
                                    for (int j = 0; j < const_New_builder_item_DB.newItemDB.length; j++) {
                                        if (const_New_builder_item_DB.newItemDB[j][0].equals(str[i])) {
                                            bufferedItems[i] = j;
                                            break;
                                        }
                                    }
                                } else {
                                    bufferedItems[i] = -1;
                                }
                            }
                            for (int i = 0; i < str.length; i++) {
                                realItems[i] = bufferedItems[i];
                            }
                            // Every slot from the file is written into item_id_list, but only
                            // filled slots get a slot image, found as the drawable named items_
                            // plus the item's key.
                            for (int i = 0; i < realItems.length; i++) {
                                if (realItems[i] == -1) {
                                    Builder_new_builder.item_id_list[i] = realItems[i];


                                } else {
                                    Builder_new_builder.item_id_list[i] = realItems[i];

                                    // 슬롯이미지 변경.
                                    FileLoadActivity.builder_item_slot_setting(Utils.getResId("items_" + (const_New_builder_item_DB.newItemDB[realItems[i]][0]), R.drawable.class), realItems[i], i);
                                }
                            }

                            // Stats are recalculated and their text refreshed only after every
                            // slot is set, since both work from the finished item list.
                            Builder_new_builder.setItemSettings(realItems);
                            Builder_new_builder.item_stat_calc();
                            Builder_new_builder.update_stat_txt();

                        }
                        count++;
                    }
                } catch (IOException e) {
                    // Read errors are only logged; settings applied from lines read before the
                    // failure stay in place.
                    e.printStackTrace();
                }

            }
        });

        return itemLayout;
    }

    public void add(String _msg) {
        m_List.add(_msg);
    }

    public void remove(int _position) {
        m_List.remove(_position);
    }

    /**
     * Caches a row's text view and delete button so recycled rows skip findViewById.
     */
    private class CustomHolder {
        TextView m_TextView;
        Button m_Btn;
    }
}
