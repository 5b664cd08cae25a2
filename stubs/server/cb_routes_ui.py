"""Endpoints of the reward API stand-in for the hub, the account and the notices: linking a guest to an
account (join), the nickname check, recovery by phone, terms agreement, the hub's dashboard and the
notices (a read counts). A test adds notices through /_control/notice and gives a button coins
through /_control/coin."""
import time
from cb_api import STATE, ApiError

NOTICES = [
    {"noticeID": "1", "subject": "Welcome to the cash button", "body": "<p>Collect coins with the button and turn them into cash.</p>",
     "displayTop": True, "noticeDateTime": "2026-01-05T10:00:00+09:00"},
    {"noticeID": "2", "subject": "Service hours", "body": "<p>Withdrawals are handled on weekdays.</p>",
     "displayTop": False, "noticeDateTime": "2026-02-01T09:00:00+09:00"},
]
READS = {}


def _nickname_taken(nickname, user):
    return any(o is not user and o["nickname"] == nickname for o in STATE["users"].values())


def link(req):
    """A guest becomes an account: its phone must be the one it verified, its nickname free."""
    u = req.user()
    if u["providerType"] != "guest" or req.args.get("guestUserID") != u["userID"]:
        raise ApiError(400, "err_not_guest", "only the signed-in guest can be linked")
    phone, nickname = req.args.get("phone", ""), req.args.get("nickname", "")
    if phone and (phone != u["phone"] or not u["phoneVerified"]):
        raise ApiError(400, "err_phone_not_verified", "the phone is not verified")
    if not nickname or _nickname_taken(nickname, u):
        raise ApiError(400, "err_duplicate_nickname", "the nickname is in use")
    u.update(providerType="recovery", providerUserID=req.args.get("providerUserID", ""), nickname=nickname,
             email=req.args.get("email", ""), emailVerified=bool(req.args.get("emailVerified")),
             gender=req.args.get("gender", "X"), birthDate=req.args.get("birthDate", ""))
    import cb_routes_core
    return {"accessToken": cb_routes_core._token(u)}


def nickname(req):
    u = req.user()
    name = req.args.get("nickname", "")
    if not name or _nickname_taken(name, u):
        raise ApiError(400, "err_duplicate_nickname", "the nickname is in use")


def recovery(req):
    """The account of a phone that the asking user has just verified: where its code goes, and the code."""
    u = req.user()
    phone = req.args.get("phone", "")
    if not phone or phone != u["phone"] or not u["phoneVerified"]:
        raise ApiError(400, "err_phone_not_verified", "the phone is not verified")
    owner = next((o for o in STATE["users"].values() if o["phone"] == phone and o["providerType"] == "recovery"), None)
    if owner is None:
        raise ApiError(404, "err_not_found_account", "no account has this phone")
    return {"email": owner["email"], "recoveryCode": owner["providerUserID"]}


def terms(req):
    req.user()["termsType"] = req.args.get("type")


def dashboard(req):
    req.user()
    return [{"id": "offerwall", "type": "offerwall", "name": "offerwall", "imageUrl": "", "cash": 500},
            {"id": "pick", "type": "pick", "name": "pick", "imageUrl": "", "cash": 1000},
            {"id": "banking", "type": "banking", "name": "banking", "imageUrl": "", "cash": 5000}]


def notices(req):
    req.user()
    return {"items": [dict({k: v for k, v in n.items() if k != "body"}, readCount=READS.get(n["noticeID"], 0),
                           lastUpdateDateTime=n["noticeDateTime"]) for n in NOTICES]}


def notice(req):
    req.user()
    n = next((n for n in NOTICES if n["noticeID"] == req.args.get("noticeID")), None)
    if n is None:
        raise ApiError(404, "err_not_found_notice", "no such notice")
    READS[n["noticeID"]] = READS.get(n["noticeID"], 0) + 1
    return {"subject": n["subject"], "body": n["body"], "noticeDateTime": n["noticeDateTime"]}


def control_coin(req):
    """{"userID", "coin"}: the coins a user's button has gathered."""
    u = STATE["users"][req.args["userID"]]
    u["coin"], u["coinTime"] = int(req.args.get("coin", 0)), time.time()


def control_notice(req):
    NOTICES.insert(0, {"noticeID": str(int(time.time() * 1000)), "subject": req.args.get("subject", ""), "body": req.args.get("body", ""),
                       "displayTop": False, "noticeDateTime": time.strftime("%Y-%m-%dT%H:%M:%S+00:00", time.gmtime())})
    return NOTICES[0]


ROUTES = {
    ("POST", "/user/link"): link, ("GET", "/user/nickname"): nickname, ("POST", "/user/recovery"): recovery,
    ("POST", "/user/userTerms"): terms, ("GET", "/app/dashboard"): dashboard,
    ("GET", "/support/notices"): notices, ("GET", "/support/notice"): notice, ("POST", "/_control/notice"): control_notice,
    ("POST", "/_control/coin"): control_coin,
}
