"""Reward endpoints of the reward API stand-in: offerwall and reward inquiries, news pick, item pick and
inventory, roulette, boxes and the attendance mission, banking, invites and the cash history. State
lives on the user records of cb_routes_core; every change of cash is written to the user's history."""
import random, uuid
from datetime import date, datetime, timedelta, timezone
from cb_api import STATE, ApiError
import cb_routes_core as core

OFFERS = [
    {"advertiseID": "ow-cpi-runequest", "productID": "cpi", "title": "Rune Quest", "displayTitle": "Rune Quest: install and play",
     "actionName": "설치 후 실행", "reward": 120, "packageName": "com.example.runequest", "landingUrl": "market://details?id=com.example.runequest",
     "actionGuide": "Install the game, then come back and press the check button.", "userGuide": "New installs only."},
    {"advertiseID": "ow-cpa-newsletter", "productID": "etc", "title": "Lane newsletter", "displayTitle": "",
     "actionName": "회원가입", "reward": 50, "packageName": "", "landingUrl": "https://www.example.com/newsletter",
     "actionGuide": "Sign up to the newsletter.", "userGuide": "One sign-up per person."},
]
NEWS = [{"newsID": "news-%02d" % n, "title": "Patch notes, part %d" % n, "image": "", "description": "What changed in part %d." % n,
         "author": "LoL Wiki", "pubDate": "2026-12-%02dT09:00:00+00:00" % (1 + n % 28), "link": "https://www.example.com/news/%d" % n}
        for n in range(1, 26)]
NEWS_PAGE, NEWS_CASH, NEWS_SCROLL = 10, 1, 70
PICKS = [
    {"name": "카페", "items": [
        {"pickItemID": "pk-americano", "title": "아메리카노 뽑기", "brandName": "Cafe Lane", "amount": 100, "absolute": False},
        {"pickItemID": "by-americano", "title": "아메리카노", "brandName": "Cafe Lane", "amount": 4500, "absolute": True}]},
    {"name": "편의점", "items": [
        {"pickItemID": "by-snack", "title": "과자 교환권", "brandName": "Mart 24", "amount": 1500, "absolute": True}]},
]
PICK_WIN_CHANCE = 0.3
ROULETTES = [  # the roulettes the SDK draws (AppConstants.Setting.CashRoulette.infoTable)
    {"rouletteID": "cd9701659e3142fabeb812c883555855", "title": "600 캐시 룰렛", "ticketCount": 1, "prize": 600, "chance": 0.05},
    {"rouletteID": "c5861a343270469e8ab7ad96cc9ff65d", "title": "50 캐시 룰렛", "ticketCount": 1, "prize": 50, "chance": 0.3},
    {"rouletteID": "7757eca039204d55a70e57be0b58317d", "title": "행운 룰렛", "ticketCount": 3, "prize": 1000, "chance": 0.1},
    {"rouletteID": "e9fbcf2c4dec4d99a22b18178ead8121", "title": "7000 캐시 룰렛", "ticketCount": 5, "prize": 7000, "chance": 0.01},
]
BOX_CASH = {"cashbox": (1, 10), "poppopbox": (1, 5), "attendancebox": (10, 10)}
MISSION = [("att-1", "1", 10), ("att-3", "3", 30), ("att-5", "5", 50)]  # giveID, attendance days, cash
PRODUCTS = [{"name": "1,000원", "won": 1000, "cash": 1000, "iconUrl": ""}, {"name": "5,000원", "won": 5000, "cash": 5000, "iconUrl": ""},
            {"name": "10,000원", "won": 10000, "cash": 10000, "iconUrl": ""}]
BANKS = [{"bankCode": "004", "name": "KB국민", "status": True}, {"bankCode": "088", "name": "신한", "status": True},
         {"bankCode": "020", "name": "우리", "status": True}, {"bankCode": "081", "name": "하나", "status": True}]
INVITE_CASH = 100
WINNERS = []  # the picks and roulettes won by anyone, newest first


def _now():
    return datetime.now(timezone.utc).replace(microsecond=0)


def _log(user, cash, subject, description="", button=False):
    """Writes a change of the user's cash (a use when cash < 0) to the history."""
    user.setdefault("history", []).insert(0, {"cash": abs(cash), "balance": user["cash"], "type": 1 if cash >= 0 else 2,
                                             "relationType": 1 if cash >= 0 else 2, "subject": subject, "description": description,
                                             "createDateTime": _now().isoformat(), "button": button})


def _credit(user, cash, subject, description=""):
    user["cash"] += cash
    _log(user, cash, subject, description)


def _win(user, text):
    WINNERS.insert(0, {"rewardID": uuid.uuid4().hex[:10], "rewardText": text, "nickname": user["nickname"] or "guest",
                       "createDateTime": _now().isoformat()})
    return WINNERS[0]["rewardID"]


# -- offerwall and reward inquiries ----------------------------------------------------------------

def _offer(req):
    offer = next((o for o in OFFERS if o["advertiseID"] == req.args.get("advertiseID")), None)
    if offer is None:
        raise ApiError(400, "err_fail_click_not_exists", "no such offer")
    return offer


def _journey(user, advertise_id):
    return user.setdefault("offers", {}).setdefault(advertise_id, {"journeyState": 0, "impressionID": "", "clickID": "",
                                                                   "clickDateTime": "", "contactState": -1})


def offerwall_list(req):
    u = req.user()
    return {"items": [{"advertiseID": o["advertiseID"], "title": o["title"], "actionName": o["actionName"], "reward": o["reward"],
                       "iconUrl": "", "journeyState": _journey(u, o["advertiseID"])["journeyState"]} for o in OFFERS]}


def impression(req):
    u, offer = req.user(), _offer(req)
    j = _journey(u, offer["advertiseID"])
    j["impressionID"] = uuid.uuid4().hex[:10]
    return dict({k: v for k, v in offer.items() if k != "landingUrl"}, iconUrl="", state=1, **j)


def click(req):
    u, offer = req.user(), _offer(req)
    j = _journey(u, offer["advertiseID"])
    if j["journeyState"] >= 2:
        raise ApiError(400, "err_fail_click_already" if j["journeyState"] == 4 else "err_fail_click_closed", "this offer is over for you")
    if not j["impressionID"] or j["impressionID"] != req.args.get("impressionID"):
        raise ApiError(400, "err_fail_click_invalid", "unknown impression")
    j.update(journeyState=1, clickID=uuid.uuid4().hex[:10], clickDateTime=_now().isoformat())
    return {"clickID": j["clickID"], "landingUrl": offer["landingUrl"]}


def conversion(req):
    """The offer's action is done: its reward is paid once."""
    u, offer = req.user(), _offer(req)
    j = _journey(u, offer["advertiseID"])
    if j["journeyState"] != 1 or j["clickID"] != req.args.get("clickID"):
        raise ApiError(400, "err_fail_conversion", "no participation to complete")
    j["journeyState"] = 4
    _credit(u, offer["reward"], offer["title"], offer["actionName"])


def close(req):
    _journey(req.user(), _offer(req)["advertiseID"])["journeyState"] = 2


def available_reward(req):
    u = req.user()
    return {"totalAvailableReward": sum(o["reward"] for o in OFFERS if _journey(u, o["advertiseID"])["journeyState"] < 2)}


def contact_info(req):
    req.user()
    return {"contactRequireMsg": "Tell us when you did the action and what you saw."}


def post_contact(req):
    u = req.user()
    contact = {"contactID": req.args.get("contactId") or uuid.uuid4().hex[:10], "advertiseID": req.args.get("advertiseId", ""),
               "title": req.args.get("advertiseName", ""), "content": req.args.get("contactContent", ""), "state": 1,
               "answer": "", "createDateTime": _now().isoformat()}
    if not contact["advertiseID"]:
        raise ApiError(400, "err_invalid_parameter", "no offer named")
    u.setdefault("contacts", []).insert(0, contact)
    _journey(u, contact["advertiseID"])["contactState"] = 1


def contacts(req):
    return {"items": req.user().get("contacts", [])}


# -- news pick ----------------------------------------------------------------------------------------

def news_list(req):
    u, page = req.user(), max(1, int(req.args.get("page", 1)))
    items = [dict(n, isReward=n["newsID"] in u.get("newsRewarded", ())) for n in NEWS[(page - 1) * NEWS_PAGE:page * NEWS_PAGE]]
    return {"page": page, "scroll": NEWS_SCROLL, "cash": NEWS_CASH, "hasMore": page * NEWS_PAGE < len(NEWS), "items": items}


def _news(req):
    news = next((n for n in NEWS if n["newsID"] == req.args.get("newsID")), None)
    if news is None:
        raise ApiError(400, "err_not_exists", "no such news")
    return news


def news(req):
    u, n = req.user(), _news(req)
    return dict(n, isReward=n["newsID"] in u.get("newsRewarded", ()))


def news_reward(req):
    """An article read to the end pays once."""
    u, n = req.user(), _news(req)
    rewarded = u.setdefault("newsRewarded", [])
    if n["newsID"] in rewarded:
        raise ApiError(400, "err_not_already_reward", "this article has paid already")
    rewarded.append(n["newsID"])
    _credit(u, NEWS_CASH, "뉴스픽", n["title"])
    return dict(n, isReward=True)


# -- item pick and inventory ----------------------------------------------------------------------------

def _pick_items():
    return [i for c in PICKS for i in c["items"]]


def _pick_view(item):
    last = item.get("winner") or {}
    return {"pickItemID": item["pickItemID"], "title": item["title"], "imageUrl": "", "brandName": item["brandName"],
            "amount": item["amount"], "promotionAmount": 0, "absolute": item["absolute"], "entryCount": item.get("entries", 0),
            "nickname": last.get("nickname", ""), "winDateTime": last.get("createDateTime", "")}


def pick_items(req):
    req.user()
    return [{"name": c["name"], "items": [_pick_view(i) for i in c["items"]]} for c in PICKS]


def pick_winners(req):
    req.user()
    offset, limit = int(req.args.get("offset", 0)), int(req.args.get("limit", 50))
    return WINNERS[offset:offset + limit]


def _pick_item(req):
    item = next((i for i in _pick_items() if i["pickItemID"] == req.args.get("pickItemID")), None)
    if item is None:
        raise ApiError(400, "err_not_exists", "no such item")
    return item


def pick_item(req):
    req.user()
    return _pick_view(_pick_item(req))


def pick(req):
    """A draw (absolute: a purchase) costs the item's amount; a won item goes into the inventory."""
    u, item = req.user(), _pick_item(req)
    if u["cash"] < item["amount"]:
        raise ApiError(400, "err_lack_of_cash", "not enough cash")
    _credit(u, -item["amount"], item["title"], "구매" if item["absolute"] else "뽑기")
    item["entries"] = item.get("entries", 0) + 1
    is_win = item["absolute"] or random.random() < PICK_WIN_CHANCE
    if not is_win:
        return {"isWin": False, "rewardID": "", "balance": u["cash"]}
    name = item["title"].replace("뽑기", "").strip()
    u.setdefault("inventory", []).insert(0, {
        "storeID": uuid.uuid4().hex[:12], "inventoryID": uuid.uuid4().hex[:8], "itemID": item["pickItemID"], "isUsed": False,
        "isDisplay": True, "expireDateTime": (_now() + timedelta(days=30)).isoformat(), "name": name, "type": 1, "imageUrl": "",
        "status": 1, "description": "Show the barcode at the counter.", "usage": item["brandName"], "productID": item["pickItemID"],
        "pinNumber": "%012d" % random.randrange(10 ** 12), "voucherUsed": False})
    reward_id = _win(u, name)
    if not item["absolute"]:
        item["winner"] = WINNERS[0]
    return {"isWin": True, "rewardID": reward_id, "balance": u["cash"]}


def _store_item(req):
    item = next((i for i in req.user().get("inventory", []) if i["storeID"] == req.args.get("storeID")), None)
    if item is None:
        raise ApiError(400, "err_not_exists", "no such item in the inventory")
    return item


def inventory_items(req):
    return req.user().get("inventory", [])


def inventory_item(req):
    return _store_item(req)


def inventory_use(req):
    """Reveals the barcode and the PIN."""
    item = _store_item(req)
    item.update(isUsed=True, status=max(item["status"], 2))


def inventory_complete(req):
    """The voucher was used at the counter."""
    item = _store_item(req)
    if not item["isUsed"]:
        raise ApiError(400, "err_not_checked", "reveal the barcode first")
    item.update(voucherUsed=True, status=3)


# -- roulette --------------------------------------------------------------------------------------------

def _roulette_view(r):
    return {"rouletteID": r["rouletteID"], "title": r["title"], "rouletteType": 1, "isDisplay": True, "isTest": False, "imageUrl": "",
            "ticketCount": r["ticketCount"], "participateItems": [{"itemID": "cash", "name": "%d 캐시" % r["prize"], "amount": r["ticketCount"]}]}


def _roulette(req):
    r = next((r for r in ROULETTES if r["rouletteID"] == req.args.get("rouletteID")), None)
    if r is None:
        raise ApiError(400, "err_not_exists", "no such roulette")
    return r


def roulette_games(req):
    req.user()
    return {"games": [_roulette_view(r) for r in ROULETTES]}


def roulette_game(req):
    req.user()
    return _roulette_view(_roulette(req))


def roulette_ranking(req):
    req.user()
    return {"items": [w for w in WINNERS if w.get("roulette")][:50]}


def participate(req):
    """A spin spends the roulette's tickets; a win pays its cash."""
    u, r = req.user(), _roulette(req)
    if u["tickets"] < r["ticketCount"]:
        raise ApiError(400, "err_lack_of_ticket", "not enough tickets")
    u["tickets"] -= r["ticketCount"]
    if random.random() >= r["chance"]:
        return {"rewardID": "", "rewardGrade": 0, "rewardText": "꽝"}
    text = "%d 캐시" % r["prize"]
    _credit(u, r["prize"], r["title"], text)
    reward_id = _win(u, text)
    WINNERS[0]["roulette"] = True
    return {"rewardID": reward_id, "rewardGrade": 1, "rewardText": text}


# -- boxes and the attendance mission ---------------------------------------------------------------------

def box_use(name):
    def handler(req):
        """A box pays once a day (the day cb_routes_core's box_user reads)."""
        u = req.user()
        if u["boxes"].get(name) == str(date.today()):
            raise ApiError(400, "err_already_used", "this box is opened already today")
        u["boxes"][name] = str(date.today())
        if name == "attendancebox":
            u.setdefault("attendance", []).append(str(date.today()))
        cash = random.randint(*BOX_CASH[name])
        _credit(u, cash, {"cashbox": "캐시박스", "poppopbox": "팝팝박스", "attendancebox": "출석박스"}[name])
        return {"rewardText": "%d캐시" % cash}
    return handler


def _mission(u):
    days, given = len(u.get("attendance", [])), u.setdefault("missionGiven", [])
    return {"actionID": "attendance", "actionValue": str(days), "popupImgUrl": "", "noticeID": "", "show": True,
            "isComplete": all(g in given for g, _, _ in MISSION), "participateDateTime": _now().isoformat(),
            "userMissionState": [{"giveID": g, "missionActionValue": d, "itemName": "%d캐시" % c, "isDone": days >= int(d),
                                  "isRewardGived": g in given} for g, d, c in MISSION], "rewardMessage": ""}


def mission_popup(req):
    return _mission(req.user())


def mission_reward(req):
    u, give_id = req.user(), req.args.get("giveID")
    step = next((m for m in MISSION if m[0] == give_id), None)
    if step is None or len(u.get("attendance", [])) < int(step[1]):
        raise ApiError(400, "err_mission_not_done", "this step is not done")
    if give_id in u.setdefault("missionGiven", []):
        raise ApiError(400, "err_already_rewarded", "this step has paid already")
    u["missionGiven"].append(give_id)
    _credit(u, step[2], "출석미션", "%s일 출석" % step[1])
    return _mission(u)


# -- banking ------------------------------------------------------------------------------------------------

def products(req):
    req.user()
    return {"products": PRODUCTS, "available": True, "maintenanceMsg": ""}


def banks(req):
    req.user()
    return {"bankList": [dict(b, imageUrl="", iconUrl="") for b in BANKS]}


def _account(req):
    bank = next((b for b in BANKS if b["bankCode"] == req.args.get("bankCode")), None)
    number = str(req.args.get("accountNumber", ""))
    if bank is None or not number.isdigit() or len(number) < 7:
        raise ApiError(400, "err_invalid_account", "no such account")
    return bank, number


def real_name(req):
    """The holder of an account is the user who asks (by nickname)."""
    u = req.user()
    bank, number = _account(req)
    return {"bankCode": bank["bankCode"], "accountNumber": number, "accountName": u["nickname"] or "홍길동"}


def transfer(req):
    """A transfer of one product's won, paid with its cash; never above the balance."""
    u = req.user()
    bank, number = _account(req)
    product = next((p for p in PRODUCTS if p["won"] == req.args.get("won") and p["cash"] == req.args.get("cash")), None)
    if product is None:
        raise ApiError(400, "err_invalid_product", "no such product")
    if u["cash"] < product["cash"]:
        raise ApiError(400, "err_lack_of_cash", "not enough cash")
    _credit(u, -product["cash"], "출금", "%s %s" % (bank["name"], number))
    return {"balance": u["cash"]}


# -- invites ---------------------------------------------------------------------------------------------------

def invite(req):
    u = req.user()
    return {"imageUrl": "", "message": "Join me on LoL Wiki and get cash: invite code %s" % u["inviteCode"]}


def invite_user(req):
    """A friend's code pays both once; the own code is refused."""
    u, code = req.user(), str(req.args.get("inviteCode", "")).upper()
    friend = next((o for o in STATE["users"].values() if o["inviteCode"] == code), None)
    if friend is None or friend is u:
        raise ApiError(400, "err_invalid_invite_code", "no friend has this code")
    if u.get("invitedBy"):
        raise ApiError(400, "err_already_invited", "a code was entered already")
    u["invitedBy"] = friend["userID"]
    _credit(u, INVITE_CASH, "친구초대", code)
    _credit(friend, INVITE_CASH, "친구초대", u["inviteCode"])


# -- cash history -----------------------------------------------------------------------------------------------

def post_button(req):
    """The cash button (cb_routes_core) with its cash written to the history."""
    result = core.post_button(req)
    if result["accumulatedCash"]:
        _log(req.user(), result["accumulatedCash"], "캐시버튼", button=True)
    return result


def history(req):
    u, today = req.user(), date.today()
    days = [sum(h["cash"] for h in u.get("history", []) if h["button"] and h["createDateTime"][:10] == str(today - timedelta(days=n)))
            for n in range(3)]
    return {"button": {"today": days[0], "yesterday": days[1], "beforeYesterday": days[2]},
            "history": [{k: v for k, v in h.items() if k != "button"} for h in u.get("history", [])]}


ROUTES = {
    ("GET", "/offerwall/list"): offerwall_list, ("POST", "/offerwall/impression"): impression, ("POST", "/offerwall/click"): click,
    ("POST", "/offerwall/conversion"): conversion, ("POST", "/offerwall/close"): close, ("GET", "/offerwall/reward"): available_reward,
    ("GET", "/support/contact/reward"): contact_info, ("POST", "/support/contact/reward"): post_contact, ("GET", "/support/contacts"): contacts,
    ("GET", "/news/list"): news_list, ("GET", "/news"): news, ("POST", "/news/reward"): news_reward,
    ("GET", "/pick/items"): pick_items, ("GET", "/pick/winners"): pick_winners, ("GET", "/pick/item"): pick_item, ("POST", "/pick"): pick,
    ("GET", "/inventory/items"): inventory_items, ("GET", "/inventory/item"): inventory_item,
    ("PUT", "/inventory/item/use"): inventory_use, ("PUT", "/inventory/item/complete"): inventory_complete,
    ("GET", "/roulette/games"): roulette_games, ("GET", "/roulette/game"): roulette_game, ("GET", "/roulette/ranking"): roulette_ranking,
    ("POST", "/roulette/participate"): participate,
    ("POST", "/cashbox/use"): box_use("cashbox"), ("POST", "/poppopbox/use"): box_use("poppopbox"),
    ("POST", "/attendancebox/use"): box_use("attendancebox"), ("GET", "/mission/popup"): mission_popup, ("POST", "/mission/reward"): mission_reward,
    ("GET", "/banking/products"): products, ("GET", "/banking/banks"): banks, ("POST", "/banking/realname"): real_name,
    ("POST", "/banking/transfer"): transfer, ("GET", "/invite"): invite, ("POST", "/invite/user"): invite_user,
    ("POST", "/cash/button"): post_button, ("GET", "/cash/history"): history,
}


def control_wallet(req):
    """{"userID", "cash", "tickets", "linked"}: what a test starts from (linked: an account, as after a join)."""
    u = STATE["users"][req.args["userID"]]
    u.update({k: int(req.args[k]) for k in ("cash", "tickets") if k in req.args})
    if req.args.get("linked"):
        u.update(providerType="recovery", providerUserID=uuid.uuid4().hex, nickname=u["nickname"] or "tester")
    return {"cash": u["cash"], "tickets": u["tickets"]}


def control_friend(req):
    """Another user of the app (a friend to invite); answers its invite code."""
    return {"inviteCode": core._new_user(next(iter(STATE["users"].values()))["appID"], "guest", "")["inviteCode"]}


ROUTES[("POST", "/_control/wallet")] = control_wallet
ROUTES[("POST", "/_control/friend")] = control_friend
