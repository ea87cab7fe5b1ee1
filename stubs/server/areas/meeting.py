# Owners' meeting and committee endpoints (api.md §3 owner_meeting/*, §4 owner_committee/*) and the
# answers of the satisfaction survey page (static/myd1/index.htm).
# Collections: meetings, motions (votes, with agree/disagree counts), ballots (userId, voteMainId, result),
# resolutions, ownerProcess (one per quarter), committeeRules, committeeMembers, memberPraises
# (userId, cId), memberMessages, committeePublish, committeeAdvice, satisfaction.


def register(routes, db, h):
    def motion_item(m):
        counts = {"1": 0, "2": 0}
        for b in db["ballots"]:
            if str(b["voteMainId"]) == str(m["id"]):
                counts[str(b["result"])] += 1
        return dict(m, agreeCount=counts["2"], disagreeCount=counts["1"])

    def motions(form):
        items = sorted(h.by_quarter("motions", form), key=lambda m: m["updateDateTime"], reverse=True)
        return h.ok([motion_item(m) for m in h.page(items, form)])

    def save_vote(form):
        m = h.find("motions", id=form.get("voteMainId", ""))
        if not h.find("users", id=form.get("userId", "")):
            return h.fail("请先登录")
        if not m or str(m["qiId"]) != str(form.get("qiId", "")):
            return h.fail("该表决不属于当前小区")
        if str(form.get("result")) not in ("1", "2"):
            return h.fail("请选择同意或不同意")
        if h.find("ballots", userId=form["userId"], voteMainId=m["id"]):
            return h.ok([{"result": "1"}], "您已经投过票了")
        db["ballots"].append({"id": h.next_id("ballots"), "userId": h.to_int(form["userId"]),
                              "voteMainId": m["id"], "result": h.to_int(form["result"]),
                              "createDateTime": h.now()})
        return h.done("表决成功")

    def owner_process(form):
        p = h.find("ownerProcess", qiId=form.get("qiId", ""))
        if not p:
            return dict(h.ok([]), data_count=-1)
        return h.ok([{"content": p["content"], "tel": p.get("tel", "")}])

    def members(form):
        uid = str(form.get("userId", ""))
        out = []
        for c in h.page(h.by_quarter("committeeMembers", form), form):
            praises = [p for p in db["memberPraises"] if str(p["cId"]) == str(c["id"])]
            out.append(dict(c, mark=1 if any(str(p["userId"]) == uid for p in praises) else 0,
                            praiseCount=len(praises),
                            messageCount=sum(str(m["cId"]) == str(c["id"]) for m in db["memberMessages"])))
        return h.ok(out)

    def praise(form):
        c, uid = h.find("committeeMembers", id=form.get("cId", "")), form.get("userId", "")
        if not c or not h.find("users", id=uid):
            return h.fail("成员不存在或未登录")
        p = h.find("memberPraises", userId=uid, cId=c["id"])
        if str(form.get("operation")) == "1":
            if not p:
                db["memberPraises"].append({"userId": h.to_int(uid), "cId": c["id"]})
            return h.done("点赞成功")
        if p:
            db["memberPraises"].remove(p)
        return h.done("已取消点赞")

    def leave_message(form):
        c, uid = h.find("committeeMembers", id=form.get("cId", "")), form.get("userId", "")
        if not c or not h.find("users", id=uid):
            return h.fail("成员不存在或未登录")
        if not str(form.get("content", "")).strip():
            return h.fail("评价内容不能为空")
        db["memberMessages"].append({"id": h.next_id("memberMessages"), "userId": h.to_int(uid), "cId": c["id"],
                                     "content": form["content"], "createDateTime": h.now()})
        return h.done("发表成功")

    def save_advice(form):
        if not h.find("users", id=form.get("userId", "")):
            return h.fail("请先登录")
        if not h.find("quarters", id=form.get("qiId", "")):
            return h.fail("请先选择小区")
        if not form.get("title", "").strip() or not form.get("content", "").strip():
            return h.fail("主题和内容不能为空")
        db["committeeAdvice"].append({"id": h.next_id("committeeAdvice"), "qiId": h.to_int(form["qiId"]),
                                      "userId": h.to_int(form["userId"]), "type": h.to_int(form.get("type"), 1),
                                      "title": form["title"], "content": form["content"],
                                      "pic": h.save_image(form, "imgurl"), "updateDateTime": h.now()})
        return h.done("发表成功")

    def save_satisfaction(form):
        answers = {k: v for k, v in form.items() if isinstance(v, str)}
        if not answers:
            return h.fail("请填写问卷")
        db["satisfaction"].append(dict(answers, id=h.next_id("satisfaction"), createDateTime=h.now()))
        return h.done("提交成功，感谢您的参与")

    for k in ("meetings", "motions", "ballots", "resolutions", "ownerProcess", "committeeRules", "committeeMembers",
              "memberPraises", "memberMessages", "committeePublish", "committeeAdvice", "satisfaction"):
        db.setdefault(k, [])
    routes.update({
        "owner_meeting/findOwnerMeetingList.html": h.list_handler("meetings"),
        "owner_meeting/findOwnerVoteList.html": motions,
        "owner_meeting/saveVoteView.html": save_vote,
        "owner_meeting/findOwnerShowList.html": h.list_handler("resolutions"),
        "owner_meeting/getOwnerProcess.html": owner_process,
        "owner_meeting/saveSatisfaction.html": save_satisfaction,
        "owner_committee/getCommitteeRuleList.html": h.list_handler("committeeRules"),
        "owner_committee/getCommitteeContentList.html": members,
        "owner_committee/forCommitteeContentGoodOrTread.html": praise,
        "owner_committee/forCommitteeMessageLeave.html": leave_message,
        "owner_committee/getCommitteePublishList.html": h.list_handler("committeePublish"),
        "owner_committee/gettCommitteeAdviceList.html": h.list_handler("committeeAdvice"),
        "owner_committee/saveCommitteeAdvice.html": save_advice,
    })
