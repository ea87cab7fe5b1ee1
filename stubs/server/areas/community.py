# Community services (api.md §8 community_*, §9.3 owners_faw, §5.5 repair phone book).
# Collections: community_notices, community_units, community_guides (ctId 1-9), community_jobs,
# community_law, community_repair_phones, community_public (public-welfare items, launched by users),
# community_volunteers (signed up by users).


def register(routes, db, h):
    def add_public(form):
        if not h.find("users", id=form.get("userId", "")):
            return h.fail("请先登录")
        title = str(form.get("title") or "").strip()
        if not title:
            return h.fail("标题不能为空")
        db["community_public"].append({
            "id": h.next_id("community_public"), "qiId": h.to_int(form.get("qiId")),
            "userId": h.to_int(form.get("userId")), "title": title,
            "content": form.get("content", ""), "tel": form.get("tel", ""),
            "pic": h.save_image(form, "imgurl"), "updateDateTime": h.now()})
        return h.done("发布成功")

    def add_volunteer(form):
        u = h.find("users", id=form.get("userId", ""))
        if not u:
            return h.fail("请先登录")
        if not str(form.get("name") or "").strip() or not str(form.get("tel") or "").strip():
            return h.fail("姓名和电话不能为空")
        db["community_volunteers"].append({
            "id": h.next_id("community_volunteers"), "qiId": h.to_int(form.get("qiId")),
            "userId": u["id"], "name": form["name"].strip(), "sex": h.to_int(form.get("sex"), 1),
            "tel": form["tel"], "resume": form.get("resume", ""), "pic": u.get("pic") or "",
            "updateDateTime": h.now()})
        return h.done("报名成功")

    for k in ("community_notices", "community_units", "community_guides", "community_jobs", "community_law",
              "community_repair_phones", "community_public", "community_volunteers"):
        db.setdefault(k, [])
    routes.update({
        "community_communityMessage/findCommunityMessageList.html": h.list_handler("community_notices"),
        "community_communityCompany/findCommunityCompanyList.html":
            h.list_handler("community_units", ("name", "content")),
        "community_communityPublic/findCommunityPublicList.html": h.list_handler("community_public"),
        "community_communityPublic/addCommunityPublic.html": add_public,
        "community_communityVolunteer/findCommunityVolunteerList.html": h.list_handler("community_volunteers"),
        "community_communityVolunteer/addCommunityVolunteer.html": add_volunteer,
        "community_communityVolunteer/getCommunityRepairsList.html":
            h.list_handler("community_repair_phones", ("title", "address", "tel"), sort=None),
        "community_guide/getCommunityTypeResultList.html": h.list_handler("community_guides", eq=("ctId",)),
        "community_mercharnt/getCommunityMerchantList.html": h.list_handler("community_jobs"),
        "owners_faw/getFawServiceList.html": h.list_handler("community_law"),
    })
