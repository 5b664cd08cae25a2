/*
 * Holds one champion's names, IDs and win, pick and ban rates as private fields, each read and
 * written only through its own getter and setter. Setters store values unchanged, with no range
 * checks. Unset rates and RIOT_ID read as 0, and unset strings read as null.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

class Champion {

    private String KOR_NAME;
    private double WIN_RATE;
    private String LOLWIKI_ID;
    /**
     * A numeric ID, unlike the string riot_id kept by LotationChamp.
     */
    private int RIOT_ID;
    private double PICK_RATE;
    private double BAN_RATE;

    public String getKorName (){
        return KOR_NAME;
    }

    public void setKorName (String korName){
        KOR_NAME = korName;
    }

    public  double getWinRate (){
        return WIN_RATE;
    }

    public void setWinRate (double winRate){
        WIN_RATE = winRate;
    }

    public String getLolwikiId (){
        return LOLWIKI_ID;
    }

    public void setLolwikiId (String lolwikiId){
        LOLWIKI_ID = lolwikiId;
    }

    public double getPickRate (){
        return PICK_RATE;
    }

    public void setPickRate (double pickRate){
        PICK_RATE = pickRate;
    }

    public double getBanRate (){
        return BAN_RATE;
    }

    public void setBanRate (double banRate){
        BAN_RATE = banRate;
    }

    public int getRiotId (){
        return RIOT_ID;
    }

    public void setRiotId (int riotId){
        RIOT_ID = riotId;
    }
}
