/*
 * Application subclass that installs multidex before the base context is used and initialises the
 * CashButton SDK in onCreate. It also holds app-wide state: a data string, a login flag, a
 * registration id, a talk list and two buddy lists. There is one instance per process, so every
 * component that reaches it sees the same values, and none of them are saved.
 */
package galtatia.ku.lmy.lol_wiki.util;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.zenrovel.sdk.cashbutton.CashButtonConfig;

import java.util.ArrayList;

public class App_Const extends MultiDexApplication {
    private String data;
    private int login_checker = 0;
    private String Regist_ID;
    private ArrayList<String> talk_arrList;
    public Context mContext = this;
    private ArrayList<String> buddyNames;
    private ArrayList<String> buddyUserNames;



    // Google Analytcs 아이디
    private static final String PROPERTY_ID = "UA-00000000-0";

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CashButtonConfig.initializer(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // when onCreate calls the SDK.
        MultiDex.install(this);
    }

    public String getData() {
        return data;
    }

    public void setLogedIn() {
        login_checker = 1;
    }

    public int getLogedIn() {
        return login_checker;
    }

    public String getRegId() {
        return Regist_ID;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void set_Talk_list( ArrayList<String> _talkList ) {
        this.talk_arrList = _talkList;
    }

    public void add_Talk_list( String talk_txt ) {
        // Needs set_Talk_list to be called first, or the field is null and this throws. The list
        // is kept by reference, so the caller's list grows too.
        this.talk_arrList.add(talk_txt);
    }

    public ArrayList<String> get_Talk_list() {
        return talk_arrList;
    }

    public void setRegId( String _id ) {
        this.Regist_ID = _id;
    }

    public void setbuddyName( ArrayList<String> _buddyNames ) {
        this.buddyNames = _buddyNames;
    }

    public void setbuddyUserName( ArrayList<String> _buddyUserNames ) {
        this.buddyUserNames = _buddyUserNames;
    }

    public ArrayList<String> getbuddyName( ) {
        return this.buddyNames;
    }

    public ArrayList<String> getbuddyUserName( ) {
        return this.buddyUserNames;
    }
}
