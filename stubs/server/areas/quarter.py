# Quarter information and the home tiles (api.md §7.1-7.3 owner_Quarters/*, §6.9-6.11 groupon/*,
# §9.1-9.2 owners_lovehome/*, owners_gohome/*).
# Collections: quarterNotices, quarterActivities, goodDeeds (praise letters land here too),
# groupons (joinCount), grouponJoins (userId, gid), loveHomeNotices, goHomeServices (ctId 1-9).


def register(routes, db, h):
    def user(form):
        uid = str(form.get("userId", "")).strip()
        return h.find("users", id=uid) if uid else None

    def save_good(form):
        """A praise letter (DeliverPraiseLetterActivity) becomes a good deed of the quarter."""
        u = user(form)
        if not u:
            return h.fail("请先登录")
        b = h.find("userQuarters", userId=u["id"], qiId=form.get("qiId", ""))
        if not b or b.get("userLevel") not in ("A", "B"):
            return h.fail("您没有权限进行此操作，仅业主及家属可用")
        title, content = form.get("title", "").strip(), form.get("content", "").strip()
        if not title or not content:
            return h.fail("主题和内容不能为空")
        db["goodDeeds"].append({"id": h.next_id("goodDeeds"), "qiId": h.to_int(form.get("qiId")),
                                "_userId": u["id"], "title": title, "content": content,
                                "pic": h.save_image(form, "imgurl"), "tel": "", "updateDateTime": h.now()})
        return h.done("发表成功")

    def groupon_view(form):
        g = h.find("groupons", id=form.get("gid", ""))
        if not g:
            return h.fail("该团购不存在")
        joined = h.find("grouponJoins", userId=form.get("userId", ""), gid=g["id"]) is not None
        return h.ok([{"id": g["id"], "title": g["title"], "endTime": g["endTime"], "content": g["content"],
                      "joinCount": g.get("joinCount", 0), "iscy": 1 if joined else 0}])

    def groupon_join(form):
        u, g = user(form), h.find("groupons", id=form.get("gid", ""))
        if not u:
            return h.fail("请先登录")
        if not g:
            return h.fail("该团购不存在")
        if h.find("grouponJoins", userId=u["id"], gid=g["id"]):
            return h.fail("您已报名参加该团购")
        db["grouponJoins"].append({"userId": u["id"], "gid": g["id"], "createDateTime": h.now()})
        g["joinCount"] = g.get("joinCount", 0) + 1
        return h.done("报名成功")

    for k in ("quarterNotices", "quarterActivities", "goodDeeds", "groupons", "grouponJoins",
              "loveHomeNotices", "goHomeServices"):
        db.setdefault(k, [])
    routes.update({
        "owner_Quarters/getQuartersMsgList.html": h.list_handler("quarterNotices"),
        "owner_Quarters/getQuartersActivityList.html": h.list_handler("quarterActivities"),
        "owner_Quarters/getQuartersGoodList.html": h.list_handler("goodDeeds"),
        "owner_Quarters/saveQuartersGood.html": save_good,
        "groupon/getGrouponList.html": h.list_handler("groupons"),
        "groupon/getGroupView.html": groupon_view,
        "groupon/saveGroupon.html": groupon_join,
        "owners_lovehome/getLoveHomeList.html": h.list_handler("loveHomeNotices"),
        "owners_gohome/getGoHomeList.html": h.list_handler("goHomeServices", eq=("ctId",)),
    })
