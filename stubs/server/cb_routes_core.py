"""Core endpoints of the reward API stand-in: sign-in, profile, settings, coins and cash, tickets,
boxes, polled events, start-up popups, logs, phone verification, and the /_control/ endpoints that a
test or the start command uses to put the service into maintenance or to queue an event."""
import random, time, uuid
from datetime import date
from cb_api import STATE, ApiError

COIN_SECONDS, COIN_CASH, COIN_MAX, TICKET_LIMIT = 60, 1, 100, 5
CONFIG = {"store": {"url": "market://details?id=galtatia.ku.lmy.lol_wiki", "commentPopup": False}, "popups": []}


def _new_user(app_id, provider, instance_id):
    user_id = uuid.uuid4().hex[:12]
    user = {"userID": user_id, "appID": app_id, "providerType": provider, "providerUserID": "", "instanceID": instance_id,
            "email": "", "emailVerified": False, "phone": "", "phoneVerified": False, "nickname": "", "gender": "X",
            "birthDate": "", "inviteCode": user_id[:6].upper(), "userGroupName": "basic", "coin": 0, "coinTime": time.time(),
            "cash": 0, "accumulatedCash": 0, "tickets": 0, "ticketsTaken": {}, "boxes": {}, "events": [], "verifications": {}}
    STATE["users"][user_id] = user
    return user


def _token(user):
    token = uuid.uuid4().hex
    STATE["tokens"][token] = user["userID"]
    return token


def _coins(user):
    """Coins gather one per COIN_SECONDS up to COIN_MAX."""
    grown = int((time.time() - user["coinTime"]) // COIN_SECONDS)
    if grown:
        user["coin"] = min(COIN_MAX, user["coin"] + grown)
        user["coinTime"] += grown * COIN_SECONDS
    return user["coin"]


def login(req):
    app_id = req.basic_app()
    provider = req.args.get("provider")
    if provider == "guest":
        instance = req.args.get("appInstanceID", "")
        user = next((u for u in STATE["users"].values() if u["instanceID"] == instance and u["providerType"] == "guest" and instance), None)
        return {"accessToken": _token(user or _new_user(app_id, "guest", instance))}
    if provider == "recovery":
        user = next((u for u in STATE["users"].values() if u["providerUserID"] and u["providerUserID"] == req.args.get("recoveryCode")), None)
        if user is None:
            raise ApiError(400, "err_invalid_recovery_code", "no account has this recovery code")
        return {"accessToken": _token(user)}
    raise ApiError(400, "err_invalid_provider", "unknown provider")


def me(req):
    u = req.user()
    return {"userID": u["userID"], "providerType": u["providerType"], "providerUserID": u["providerUserID"], "email": u["email"],
            "emailVerified": u["emailVerified"], "phone": u["phone"], "phoneVerified": u["phoneVerified"],
            "appUser": {"appID": u["appID"], "nickname": u["nickname"], "gender": u["gender"], "birthDate": u["birthDate"],
                        "state": 1, "inviteCode": u["inviteCode"]},
            "terms": {"type": 1, "agree": True, "content": ""}, "userGroupName": u["userGroupName"]}


def put_me(req):
    u = req.user()
    for key in ("email", "emailVerified", "phone", "phoneVerified", "nickname", "gender", "birthDate", "provider", "providerUserID"):
        if key in req.args:
            u["providerType" if key == "provider" else key] = req.args[key]


def token(req):
    return {"userID": req.user()["userID"]}


def logout(req):
    req.user()
    STATE["tokens"].pop(req.headers.get("Authorization", "")[7:], None)


def withdraw(req):
    u = req.user()
    STATE["users"].pop(u["userID"])
    for t in [t for t, uid in STATE["tokens"].items() if uid == u["userID"]]:
        STATE["tokens"].pop(t)


def settings(req):
    req.user()
    return {"appInfo": {"name": "LoL Wiki", "initial": "lolwiki", "store": CONFIG["store"]},
            "buttonRefresh": {"term": COIN_SECONDS, "cash": COIN_CASH, "maximumCash": COIN_MAX, "animationInterval": 250},
            "popAD": {"closeDelay": 1500, "position": 0.5, "interval": 1},
            "invite": {"dailyLimit": 10, "useInvite": True},
            "cashWithdraw": {"exchangeRate": 1, "commission": 0, "onetimeLimit": 100000},
            "ticket": {"use": True, "cash": {"period": 1, "limitCount": TICKET_LIMIT, "position": 0.5, "interval": 1},
                       "cashVideo": {"period": 1, "limitCount": TICKET_LIMIT}},
            "advertise": {"network": {"zenvitec": {"nativeUnitID": "", "feedUnitID": "200001", "popUnitID": ""}}, "placement": {}},
            "mission": {"attendance": "", "guide": {"attendance": {"show": False, "dayInterval": 30}}},
            "cashBox": {"useCashBox": True, "passNoAD": True}, "poppopBox": {"usePoppopBox": False, "passNoAD": True},
            "attendanceBox": {"useAttendanceBox": True, "passNoAD": True},
            "notificationBar": {"use": True, "guide": {"guide": True}}, "bubbleTip": {"dayInterval": 1, "closeInterval": 5000},
            "news": {"pick": {"use": True}}}


def balance(req):
    return {"balance": req.user()["cash"]}


def button(req):
    u = req.user()
    return {"cash": _coins(u), "accumulatedCash": u["accumulatedCash"]}


def post_button(req):
    """Turns the gathered coins into cash."""
    u = req.user()
    gained = _coins(u) * COIN_CASH
    u["cash"] += gained
    u["accumulatedCash"] += gained
    u["coin"] = 0
    return {"cash": 0, "accumulatedCash": gained}


def ticket(req):
    u = req.user()
    taken = u["ticketsTaken"].get((str(date.today()), str(req.args.get("type"))), 0)
    return {"itemID": req.args.get("positionKey", ""), "ticketCount": taken, "ticketLimitCount": TICKET_LIMIT}


def ticket_count(req):
    return {"count": req.user()["tickets"]}


def post_ticket(req):
    """One more ticket, while today's receivable ones last."""
    u = req.user()
    key = (str(date.today()), str(req.args.get("action")))
    if u["ticketsTaken"].get(key, 0) >= TICKET_LIMIT:
        raise ApiError(400, "err_ticket_limit", "no more tickets today")
    u["ticketsTaken"][key] = u["ticketsTaken"].get(key, 0) + 1
    u["tickets"] += 1


def box_user(name):
    def handler(req):
        opened = req.user()["boxes"].get(name)
        return {"isAvailable": opened != str(date.today()), "isFirst": opened is None, "showInterstitial": False}
    return handler


def event(req):
    events = req.user()["events"]
    return {"onEvent": events.pop(0)} if events else {}


def popups(req):
    req.user()
    return {"items": CONFIG["popups"]}


def log(req):
    req.user()
    STATE["logs"].append(req.args)


def post_verification(req):
    """Sends a six-digit code to the phone (here: keeps it, /_control/verification tells it)."""
    u = req.user()
    verification_id = uuid.uuid4().hex[:10]
    u["verifications"][verification_id] = {"phone": req.args.get("phone", ""), "code": "%06d" % random.randrange(10 ** 6)}
    return {"verificationID": verification_id}


def put_verification(req):
    u = req.user()
    v = u["verifications"].get(req.args.get("verificationID"))
    if v is None or v["code"] != req.args.get("code"):
        raise ApiError(400, "err_invalid_verification_code", "wrong verification code")
    u["phone"], u["phoneVerified"] = v["phone"], True
    return {"isInUse": any(o is not u and o["phone"] == v["phone"] and o["providerType"] != "guest" for o in STATE["users"].values())}


def control_inspection(req):
    """{"on": true, "startDateTime", "endDateTime", "message", "link"} puts every call into 503."""
    STATE["inspection"] = {k: req.args.get(k, "") for k in ("startDateTime", "endDateTime", "message", "link")} if req.args.get("on") else None


def control_forbid(req):
    (STATE["forbidden"].add if req.args.get("on", True) else STATE["forbidden"].discard)(req.args.get("userID"))


def control_event(req):
    STATE["users"][req.args["userID"]]["events"].append({"event": req.args["event"], "data": req.args.get("data", {})})


def control_config(req):
    CONFIG.update({k: v for k, v in req.args.items() if k in CONFIG})


def control_verification(req):
    for u in STATE["users"].values():
        if req.args.get("verificationID") in u["verifications"]:
            return u["verifications"][req.args["verificationID"]]
    raise ApiError(404, "err_not_found", "no such verification")


def control_users(req):
    return [{k: v for k, v in u.items() if k in ("userID", "providerType", "coin", "cash", "tickets")} for u in STATE["users"].values()]


ROUTES = {
    ("PUT", "/user/login"): login, ("GET", "/user/me"): me, ("PUT", "/user/me"): put_me, ("GET", "/user/token"): token,
    ("PUT", "/user/logout"): logout, ("PUT", "/user/withdraw"): withdraw, ("GET", "/app/settings"): settings,
    ("GET", "/cash/balance"): balance, ("GET", "/cash/button"): button, ("POST", "/cash/button"): post_button,
    ("GET", "/inventory/ticket"): ticket, ("GET", "/inventory/ticket/count"): ticket_count, ("POST", "/inventory/ticket"): post_ticket,
    ("GET", "/cashbox/user"): box_user("cashbox"), ("GET", "/poppopbox/user"): box_user("poppopbox"),
    ("GET", "/attendancebox/user"): box_user("attendancebox"), ("GET", "/client/event"): event, ("GET", "/support/popups"): popups,
    ("POST", "/log/event"): log, ("POST", "/log/crash"): log,
    ("POST", "/verification"): post_verification, ("PUT", "/verification"): put_verification,
    ("POST", "/_control/inspection"): control_inspection, ("POST", "/_control/forbid"): control_forbid,
    ("POST", "/_control/event"): control_event, ("POST", "/_control/config"): control_config,
    ("POST", "/_control/verification"): control_verification, ("GET", "/_control/users"): control_users,
}
