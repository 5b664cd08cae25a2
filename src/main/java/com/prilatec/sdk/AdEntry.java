package com.prilatec.sdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * One entry of a zone's mediation waterfall: the network (its code), the network's ad code and
 * publisher (unit) id, and the banner size. The waterfalls ship in the app's assets/pl_zones.json,
 * a zone id to its entries in order, in the place of the mediation server's answer.
 */
public class AdEntry {
    private final String netcode;
    private final String adcode;
    private final String pubid;
    private final String bSize;

    /**
     * Missing keys read as empty strings, so an entry without "network" matches no adapter. A
     * missing size falls back to 320x50.
     */
    private AdEntry(JSONObject entry) {
        netcode = entry.optString("network");
        adcode = entry.optString("adcode");
        pubid = entry.optString("pubid");
        bSize = entry.optString("size", "320x50");
    }

    public String getNetcode() {
        return netcode;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getPubid() {
        return pubid;
    }

    public String getbSize() {
        return bSize;
    }

    /** The zone's entries in order; none for a zone that the file does not hold. */
    public static List<AdEntry> ofZone(Context context, String zoneId) {
        List<AdEntry> entries = new ArrayList<>();
        try (InputStream in = context.getAssets().open("pl_zones.json")) {
            // The "\\A" delimiter makes next() return the whole file as one token. A zone absent
            // from the file gives a null list and so no entries.
            JSONArray list = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optJSONArray(zoneId);
            for (int i = 0; list != null && i < list.length(); i++) {
                entries.add(new AdEntry(list.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            // A missing or malformed file is only logged. Entries added before a bad element stay
            // in the returned list.
            LogUtil.write_Log("AdEntry", "zones : " + e.getMessage());
        }
        return entries;
    }
}
