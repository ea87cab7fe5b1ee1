# Neighbourhood circle (api.md §7.4-7.6 owner_interaction/*).
# Collection: circlePosts {id, qiId, userId, content, pic, updateDateTime, comments: [{userId, content, createDateTime}]}.


def register(routes, db, h):
    def nick(uid):
        u = h.find("users", id=uid)
        return (u and (u.get("userNick") or u["phone"])) or "", (u and u.get("pic")) or ""

    def user(form):
        uid = str(form.get("userId", "")).strip()
        return h.find("users", id=uid) if uid else None

    def item(p):
        userNick, userpic = nick(p["userId"])
        return {"id": p["id"], "userNick": userNick, "userpic": userpic, "updateDateTime": p["updateDateTime"],
                "content": p["content"], "pic": p.get("pic") or "",
                "commentList": [{"userNick": nick(c["userId"])[0], "content": c["content"]}
                                for c in reversed(p.get("comments", []))]}  # newest first

    def post_list(form):
        posts = sorted(h.by_quarter("circlePosts", form), key=lambda p: (p["updateDateTime"], p["id"]), reverse=True)
        return h.ok([item(p) for p in h.page(posts, form)])

    def save_post(form):
        if not user(form):
            return h.fail("请先登录")
        b = h.find("userQuarters", userId=form["userId"], qiId=form.get("qiId", ""))
        if not b or b.get("userLevel") not in ("A", "B"):
            return h.fail("只有本小区业主和家属可以发布")
        if not form.get("content", "").strip():
            return h.fail("请输入内容")
        db["circlePosts"].append({"id": h.next_id("circlePosts"), "qiId": h.to_int(form["qiId"]),
                                  "userId": h.to_int(form["userId"]), "content": form["content"].strip(),
                                  "pic": h.save_image(form, "pic"), "updateDateTime": h.now(), "comments": []})
        return h.done("发布成功")

    def save_comment(form):
        if not user(form):
            return h.fail("请先登录")
        p = h.find("circlePosts", id=form.get("oiId", ""))
        if not p:
            return h.fail("该动态不存在")
        if not form.get("content", "").strip():
            return h.fail("请输入评论内容")
        p.setdefault("comments", []).append({"userId": h.to_int(form["userId"]), "content": form["content"].strip(),
                                             "createDateTime": h.now()})
        return h.done("评论成功")

    db.setdefault("circlePosts", [])
    routes.update({
        "owner_interaction/getOwnerInteractionList.html": post_list,
        "owner_interaction/saveOwnerInteraction.html": save_post,
        "owner_interaction/saveOwnerInteractionComment.html": save_comment,
    })
