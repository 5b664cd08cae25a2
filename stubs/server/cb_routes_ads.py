"""Ad endpoints of the reward API stand-in: the app's ad settings (the networks' unit ids and the
placements, which /app/settings carries: the ad networks are stand-ins in stubs/java that fill any
placement id they are given) and the rewarded CPC banner's reward check. It grants nothing real."""
import time
import cb_routes_core
from cb_api import ApiError

CPC_REWARD, CPC_DAILY = 5, 3


def _placements(name, *keys):
    return {key: "%s.%s" % (name, key) for key in keys}


BOX_KEYS = ("popupSSP", "popupNative", "linearSSP", "interstitialOpenVideo", "interstitialOpenSSP", "interstitialOpenNative",
            "interstitialOpenBackfill", "interstitialCloseSSP", "interstitialCloseNative")
ADVERTISE = {
    "network": {"igaworks": {"appKey": "lolwiki-ssp", "hashKey": "lolwiki-ssp-hash"},
                "manPlus": {"publisherCode": "1001", "mediaCode": "2002"},
                "zenvitec": {"nativeUnitID": "4001", "feedUnitID": "4002", "popUnitID": "4003"}},
    "placement": {"inApp": dict(_placements("inApp", "linearSSP", "linearNative"), cpcReward="3003"),
                  "cashButton": _placements("cashButton", "popupSSP", "popupNative"),
                  "cashTicket": _placements("cashTicket", *BOX_KEYS), "cashBox": _placements("cashBox", *BOX_KEYS),
                  "rvTicket": _placements("rvTicket", *BOX_KEYS[2:]), "poppopBox": _placements("poppopBox", *BOX_KEYS),
                  "attendanceBox": _placements("attendanceBox", *BOX_KEYS)},
}
_settings = cb_routes_core.settings


def settings(req):
    """The core's settings with the ad settings; the Cash Pop and its PopPop box are on."""
    answer = _settings(req)
    answer["advertise"] = ADVERTISE
    answer["poppopBox"] = dict(answer.get("poppopBox", {}), usePoppopBox=True, cashPopLogo="", popAD={"closeDelay": 1500, "position": 0.5})
    return answer


def _cpc_today(user):
    day = time.strftime("%Y%m%d")
    return user.setdefault("cpcRewards", {}).get(day, 0), day


def direct_reward(req):
    taken, _ = _cpc_today(req.user())
    return {"rewardable": taken < CPC_DAILY, "reward": CPC_REWARD}


def post_direct_reward(req):
    """A click on the rewarded CPC banner, CPC_DAILY times a day."""
    u = req.user()
    taken, day = _cpc_today(u)
    if taken >= CPC_DAILY:
        raise ApiError(400, "err_reward_limit", "no more banner rewards today")
    u["cpcRewards"][day] = taken + 1
    u["cash"] += CPC_REWARD


def with_interstitial(box_user):
    """A box's state, whose opening shows an interstitial (the ad networks fill)."""
    def handler(req):
        return dict(box_user(req), showInterstitial=True)
    return handler


# /app/settings and the boxes' states are answered here: cb_api imports this module before the core's,
# whose routes then carry these
cb_routes_core.ROUTES[("GET", "/app/settings")] = settings
for box in ("cashbox", "poppopbox", "attendancebox"):
    cb_routes_core.ROUTES[("GET", "/%s/user" % box)] = with_interstitial(cb_routes_core.ROUTES[("GET", "/%s/user" % box)])
ROUTES = {("GET", "/banner/direct-reward"): direct_reward, ("POST", "/banner/direct-reward"): post_direct_reward}
