"""The home screen's endpoints (MenuHome): free rotation, rank statistics, notices and videos."""
import time
import zlib

from wiki import CHAMPIONS, STORE, route

ROTATION_SIZE = 10


def week():
    return int(time.time() // (7 * 24 * 3600))


@route("/loldb/freelotation_champdb.php")
def free_rotation(req):
    """This week's free champions: the next ROTATION_SIZE of the table, moving on each week."""
    start = week() * ROTATION_SIZE
    picked = [CHAMPIONS[(start + i) % len(CHAMPIONS)] for i in range(min(ROTATION_SIZE, len(CHAMPIONS)))]
    return {"results": [{"champ_id": c["c_id1"], "lolwiki_id": c["c_id2"], "name_eng": c["c_name_eng"]} for c in picked]}


@route("/loldb/php_rankhelper_champ_ver3.php")
def rank_helper(req):
    """This week's figures per champion (a stand-in has no games to count), top 7 of each kind."""
    figures = []
    for c in CHAMPIONS:
        seed = zlib.crc32(("%s/%d" % (c["c_id1"], week())).encode())
        figures.append(dict(champid=c["c_id1"], lolwiki_id=c["c_id2"], champname=c["c_name_kor"],
                            champname_eng=c["c_name_eng"], inven_id=c["c_id2"],
                            winrate="%.2f" % (45 + seed % 1000 / 100), pickrate="%.2f" % (seed // 1000 % 2000 / 100),
                            banrate="%.2f" % (seed // 7 % 3000 / 100), kda="%.2f" % (1.5 + seed // 13 % 250 / 100)))

    def top(key):
        ranked = sorted(figures, key=lambda f: -float(f[key]))[:7]
        return [dict(f, no=str(i + 1)) for i, f in enumerate(ranked)]
    return {"results_win": top("winrate"), "results_kda": top("kda"), "results_pick": top("pickrate"), "results_ban": top("banrate")}


def titles(posts):
    return {"results": [{"post_title": p["post_title"], "post_seq": p["post_seq"], "reply_cnt": p["reply_cnt"]} for p in posts]}


@route("/freeboard/getAmaLeagueInfo.php")
def ama_league(req):
    """The free board's notices (amateur-league news), newest first."""
    return titles([p for p in STORE.posts("freeboard") if p["notice"] != "0"][:3])


@route("/freeboard/getMainVideos_official.php")
def main_videos(req):
    """The newest official and pre-cast videos, then the newest user videos of the free board."""
    issue = [dict(p, v_type="official") for p in STORE.posts("lol_videos")[:2]] + \
            [dict(p, v_type="precast") for p in STORE.posts("precast_board")[:2]]
    users = [dict(p, v_type="user") for p in STORE.posts("freeboard") if p["youtube_url"]][:4]
    keys = ("youtube_url", "v_type", "post_title", "post_seq", "reply_cnt", "nickname", "post_date")
    return {"results": [{k: str(p[k]) for k in keys} for p in issue + users]}
