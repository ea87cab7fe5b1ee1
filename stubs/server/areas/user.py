# Core user/system endpoints (api.md §1 user_appuser/*, §2 system/*).
# Collections: users, quarters, userQuarters (bindings: userId, qiId, roomNum, userLevel A/B,
# isDefault, familycode), families (ownerId, memberId, qiId), checkCodes, feedback, aboutUs,
# weather, ads, pushMessages.
import datetime, hashlib, math, random


def register(routes, db, h):
    def pw(p):
        return hashlib.sha256(str(p).encode("utf-8")).hexdigest()

    def user_by_id(uid):
        return h.find("users", id=uid) if str(uid).strip() else None

    def bindings(uid):
        return [b for b in db["userQuarters"] if str(b["userId"]) == str(uid)]

    def default_binding(uid):
        bs = bindings(uid)
        return next((b for b in bs if b.get("isDefault") == 1), bs[0] if bs else None)

    def make_default(b):
        for o in bindings(b["userId"]):
            o["isDefault"] = 1 if o is b else 0

    def record(u):
        """Myself_LoginBean of a user, quarter data from the default binding."""
        b = default_binding(u["id"])
        q = h.find("quarters", id=b["qiId"]) if b else None
        return {"id": u["id"], "phone": u["phone"], "userCode": u.get("userCode") or "0",
                "roomNum": (b and b.get("roomNum")) or "0",
                "familycode": (b and b.get("familycode")) or "",
                "name": q["name"] if q else "0", "userNick": u.get("userNick") or u["phone"],
                "userLevel": b["userLevel"] if b else "C", "qiId": str(b["qiId"]) if b else "0",
                "fullName": u.get("fullName") or "0", "pic": u.get("pic") or ""}

    def bind(u, qiId, level, roomNum, familycode=""):
        b = h.find("userQuarters", userId=u["id"], qiId=qiId)
        if not b:
            b = {"id": h.next_id("userQuarters"), "userId": u["id"], "qiId": h.to_int(qiId)}
            db["userQuarters"].append(b)
        if b.get("userLevel") != "A":  # an owner stays owner
            b["userLevel"] = level
        b["roomNum"] = roomNum or b.get("roomNum", "")
        if familycode and not b.get("familycode"):
            b["familycode"] = familycode
        make_default(b)
        return b

    def new_familycode():
        while True:
            c = "%06d" % random.randint(0, 999999)
            if not h.find("userQuarters", familycode=c):
                return c

    # ---- §1 user_appuser ----
    def send_check_code(form):
        phone, typ = form.get("phone", "").strip(), str(form.get("type", "1"))
        known = h.find("users", phone=phone)
        if not phone:
            return h.ok([{"result": "-1"}], "请输入手机号")
        if typ == "1" and known:
            return h.ok([{"result": "-1"}], "该手机号已注册")
        if typ == "2" and not known:
            return h.ok([{"result": "-1"}], "该手机号未注册")
        code = "%06d" % random.randint(0, 999999)
        db["checkCodes"].append({"phone": phone, "type": typ, "code": code, "createDateTime": h.now()})
        print("check code for %s (type %s): %s" % (phone, typ, code), flush=True)  # the SMS
        return h.ok([{"result": "0"}])

    def take_check_code(form, phone, typ):
        """True when form checkCode is the last code sent to this phone for this type; it is used up."""
        c = next((c for c in reversed(db["checkCodes"]) if c["phone"] == phone and c["type"] == typ), None)
        if not c or c["code"] != str(form.get("checkCode", "")).strip():
            return False
        db["checkCodes"].remove(c)
        return True

    def user_register(form):
        phone, password = form.get("userName", "").strip(), form.get("passWord", "")
        if not phone or not password:
            return h.fail("手机号和密码不能为空")
        if h.find("users", phone=phone):
            return h.fail("该手机号已注册")
        if not take_check_code(form, phone, "1"):
            return h.fail("验证码错误")
        db["users"].append({"id": h.next_id("users"), "phone": phone, "_password": pw(password),
                            "userNick": phone, "fullName": "0", "userCode": "0", "pic": "",
                            "referrer": form.get("code", ""), "channelId": "",
                            "createDateTime": h.now()})
        return h.done("注册成功")

    def user_login(form):
        u = h.find("users", phone=form.get("userName", "").strip())
        if not u or u.get("_password") != pw(form.get("passWord", "")):
            return h.fail("用户名或密码错误")
        return h.ok([record(u)])

    def reset_password(form):
        u = h.find("users", phone=form.get("userName", "").strip())
        if not u:
            return h.fail("用户不存在")
        if not form.get("newPassWord"):
            return h.fail("密码不能为空")
        if not take_check_code(form, u["phone"], "2"):
            return h.fail("验证码错误")
        u["_password"] = pw(form["newPassWord"])
        return h.done("密码重置成功")

    def user_logout(form):
        u = h.find("users", phone=form.get("userName", "").strip())
        if u:
            u["channelId"] = ""
        return h.done("注销成功")

    def update_channel_id(form):
        u = user_by_id(form.get("userId", "")) or h.find("users", phone=form.get("userName", "").strip())
        if not u:
            return h.fail("用户不存在")
        u["channelId"] = form.get("channelId", "")
        return h.done("")

    def update_user_info(form):
        u = user_by_id(form.get("userId", ""))
        if not u:
            return h.fail("用户不存在")
        if form.get("nickName"):
            u["userNick"] = form["nickName"]
        if form.get("imgurl"):
            pic = h.save_image(form, "imgurl")
            if not pic:
                return h.fail("头像图片无法识别")
            u["pic"] = pic
        return h.done("修改成功")

    def find_user_quarters(form):
        out = []
        for b in bindings(form.get("userId", "")):
            q = h.find("quarters", id=b["qiId"])
            out.append({"id": h.to_int(b["qiId"]), "name": q["name"] if q else "",
                        "roomNum": b.get("roomNum", ""), "isDefault": b.get("isDefault", 0)})
        return h.ok(out)

    def set_default_qi(form):
        b = h.find("userQuarters", userId=form.get("userId", ""), qiId=form.get("qiId", ""))
        if not b:
            return h.fail("您未绑定该小区")
        make_default(b)
        return h.done("设置成功")

    def apply_home_owner(form):
        u = user_by_id(form.get("userId", ""))
        q = h.find("quarters", id=form.get("qiId", ""))
        if not u:
            return h.fail("请先登录")
        if not q:
            return h.fail("该小区暂未合作")
        code, phone = form.get("iCode", "").strip(), form.get("phone", "").strip()
        if code:
            if code not in q.get("_inviteCodes", []):
                return h.fail("邀请码错误")
        elif not phone or phone not in q.get("_ownerPhones", []):
            return h.fail("该手机号不在本小区业主登记中")
        if form.get("fullName"):
            u["fullName"] = form["fullName"]
        bind(u, q["id"], "A", form.get("roomNum", ""), new_familycode())
        return h.ok([record(u)], "申请成功")

    def apply_owner_family(form):
        u = user_by_id(form.get("userId", ""))
        if not u:
            return h.fail("请先登录")
        ob = h.find("userQuarters", familycode=form.get("code", "").strip(), userLevel="A") \
            if form.get("code", "").strip() else None
        if not ob:
            return h.fail("家庭码不存在")
        if str(ob["userId"]) == str(u["id"]):
            return h.fail("不能加入自己的家庭")
        bind(u, ob["qiId"], "B", ob.get("roomNum", ""))
        if not h.find("families", ownerId=ob["userId"], memberId=u["id"], qiId=ob["qiId"]):
            db["families"].append({"id": h.next_id("families"), "ownerId": ob["userId"],
                                   "memberId": u["id"], "qiId": ob["qiId"]})
        return h.ok([record(u)], "加入成功")

    def find_user_family(form):
        out = []
        for f in db["families"]:
            m = user_by_id(f["memberId"]) if str(f["ownerId"]) == str(form.get("userId", "")) else None
            if m:
                out.append({"id": m["id"], "pic": m.get("pic") or "", "fullName": m.get("fullName") or "0",
                            "phone": m["phone"]})
        return h.ok(out)

    def del_user_family(form):
        mid = str(form.get("userId", ""))
        rel = [f for f in db["families"] if str(f["memberId"]) == mid]
        if not rel:
            return h.fail("该家庭成员不存在")
        for f in rel:
            db["families"].remove(f)
            b = h.find("userQuarters", userId=mid, qiId=f["qiId"], userLevel="B")
            if b:
                db["userQuarters"].remove(b)
        rest = bindings(mid)
        if rest and not any(b.get("isDefault") == 1 for b in rest):
            make_default(rest[0])
        return h.done("删除成功")

    def about_us(form):
        t = h.find("aboutUs", type=form.get("type", "1"))
        return h.ok([{"content": t["content"] if t else ""}])

    def set_advise(form):
        if not form.get("content", "").strip():
            return h.fail("请输入内容")
        db["feedback"].append({"id": h.next_id("feedback"), "userId": form.get("userId", ""),
                               "content": form["content"], "createDateTime": h.now()})
        return h.done("提交成功")

    def quarter_item(q):
        return {"id": q["id"], "name": q["name"], "lat": q["lat"], "lng": q["lng"], "uId": q.get("uId", "")}

    def find_quarters(form):
        return h.ok(h.page([quarter_item(q) for q in db["quarters"]], form))

    # ---- §2 system ----
    def location_area(form):
        def fl(v):
            try:
                return float(v)
            except (TypeError, ValueError):
                return 0.0
        lat, lng = fl(form.get("lat")), fl(form.get("lng"))
        qs = h.search(db["quarters"], form, ("name",))
        qs.sort(key=lambda q: math.hypot(fl(q["lat"]) - lat,
                                         (fl(q["lng"]) - lng) * math.cos(math.radians(lat))))
        return h.ok([quarter_item(q) for q in qs])

    def weather(form):
        today = datetime.date.today().weekday()
        days = {w["weekday"]: w for w in db["weather"]}
        return h.ok([{"weather": days[d]["weather"], "temperature": days[d]["temperature"]}
                     for d in (today, (today + 1) % 7)])

    def ads(form):
        items = [a for a in h.by_quarter("ads", form) if str(a["classId"]) == str(form.get("classId", "1"))]
        return h.ok([{"id": a["id"], "pic": a["pic"], "href": a.get("href", ""), "clickCount": a.get("clickCount", 0)}
                     for a in items])

    def ad_count(form):
        a = h.find("ads", id=form.get("id", ""))
        if not a:
            return h.fail("广告不存在")
        a["clickCount"] = a.get("clickCount", 0) + 1
        return h.done("")

    def push_messages(form):
        uid = str(form.get("userId", ""))
        items = [m for m in h.by_quarter("pushMessages", form) if str(m.get("userId", uid)) == uid]
        items.sort(key=lambda m: m.get("createDateTime", ""), reverse=True)
        return h.ok(items)

    for k in ("users", "quarters", "userQuarters", "families", "checkCodes", "feedback", "aboutUs",
              "weather", "ads", "pushMessages"):
        db.setdefault(k, [])
    routes.update({
        "user_appuser/sendCheckCode.html": send_check_code,
        "user_appuser/userRegister.html": user_register,
        "user_appuser/userLogin.html": user_login,
        "user_appuser/resetPassword.html": reset_password,
        "user_appuser/userLogout.html": user_logout,
        "user_appuser/updateChannelId.html": update_channel_id,
        "user_appuser/updateUserInfo.html": update_user_info,
        "user_appuser/findUserQuartersList.html": find_user_quarters,
        "user_appuser/setUserDefaultQi.html": set_default_qi,
        "user_appuser/applyForHomeOwner.html": apply_home_owner,
        "user_appuser/applyForOwnerFamily.html": apply_owner_family,
        "user_appuser/findUserFamilyList.html": find_user_family,
        "user_appuser/delUserFamily.html": del_user_family,
        "user_appuser/aboutUs.html": about_us,
        "user_appuser/setAdvise.html": set_advise,
        "user_appuser/findQuartersList.html": find_quarters,
        "system/locationArea.html": location_area,
        "system/getWeatherData.html": weather,
        "system/getAdvertisementList.html": ads,
        "system/addAdvertisementCount.html": ad_count,
        "system/getPushMessageList.html": push_messages,
    })
