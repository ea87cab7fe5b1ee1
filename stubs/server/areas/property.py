# Property services (api.md §5: owner_propertyservices/*, owners_publicrepair/*).
# Collections: propertyContracts (qiId, content), propertyFees (userId, qiId, paymentType 1-3, money,
# beginTime, endTime), repairProtocols (qiId, title, scope, tel, content), publicRepairs (qiId, title,
# tel, pic), propertyStaff (id, qiId, name, pic, content, praiseCount), staffPraises (userId, pcId),
# staffMessages (userId, pcId, content), propertyAdvice (id, qiId, userId, type, title, content, pic).

NO_DATA = "未查询到任何数据"  # the old server's "no rows" answer, tested by the hand-parsed screens


def register(routes, db, h):
    def protocol(form):
        items = h.by_quarter("repairProtocols", form)
        return h.ok(items[:1]) if items else h.ok([], NO_DATA)

    def contract(form):
        items = h.by_quarter("propertyContracts", form)
        return h.ok(h.page(items, form)) if items else h.ok([], "", count=-1)

    def fees(form):
        items = [f for f in h.by_quarter("propertyFees", form)
                 if str(f["userId"]) == str(form.get("userId", ""))
                 and str(f["paymentType"]) == str(form.get("paymentType", ""))]
        items.sort(key=lambda f: f["endTime"], reverse=True)
        return h.ok(h.page(items, form)) if items else h.ok([], NO_DATA)

    def staff(form):
        uid = str(form.get("userId", ""))
        praised = {str(p["pcId"]) for p in db["staffPraises"] if str(p["userId"]) == uid}
        return h.ok([dict(s, mark=1 if str(s["id"]) in praised else 0)
                     for s in h.page(h.by_quarter("propertyStaff", form), form)])

    def praise(form):
        s = h.find("propertyStaff", id=form.get("pcId", ""))
        uid = str(form.get("userId", ""))
        if not s or not uid:
            return h.fail("该服务人员不存在" if uid else "请先登录")
        p = h.find("staffPraises", userId=uid, pcId=s["id"])
        if str(form.get("operation")) == "1" and not p:
            db["staffPraises"].append({"userId": uid, "pcId": s["id"]})
        elif str(form.get("operation")) == "0" and p:
            db["staffPraises"].remove(p)
        s["praiseCount"] = len([x for x in db["staffPraises"] if str(x["pcId"]) == str(s["id"])])
        return h.done("")

    def leave(form):
        s = h.find("propertyStaff", id=form.get("pcId", ""))
        if not s:
            return h.fail("该服务人员不存在")
        if not form.get("content", "").strip():
            return h.fail("评价内容不能为空")
        db["staffMessages"].append({"userId": form.get("userId", ""), "pcId": s["id"],
                                    "content": form["content"], "createDateTime": h.now()})
        return h.done("发表成功")

    def save_advice(form):
        if not form.get("title", "").strip() or not form.get("content", "").strip():
            return h.fail("主题和内容不能为空")
        pic = h.save_image(form, "imgurl")
        if form.get("imgurl") and not pic:
            return h.fail("图片无法识别")
        db["propertyAdvice"].append({"id": h.next_id("propertyAdvice"), "qiId": h.to_int(form.get("qiId")),
                                     "userId": form.get("userId", ""), "type": h.to_int(form.get("type"), 1),
                                     "title": form["title"], "content": form["content"], "pic": pic,
                                     "updateDateTime": h.now()})
        return h.done("发表成功")

    for k in ("propertyContracts", "propertyFees", "repairProtocols", "publicRepairs", "propertyStaff",
              "staffPraises", "staffMessages", "propertyAdvice"):
        db.setdefault(k, [])
    routes.update({
        "owner_propertyservices/getPropertyservicesContractList.html": contract,
        "owner_propertyservices/getPropertyservicesPropertyList.html": fees,
        "owner_propertyservices/getPropertyservicesProtocolList.html": protocol,
        "owners_publicrepair/getPublicRepairList.html": h.list_handler("publicRepairs", ("title", "tel"), sort=None),
        "owner_propertyservices/getPropertyservicesContentList.html": staff,
        "owner_propertyservices/forPropertyservicesContentGoodOrTread.html": praise,
        "owner_propertyservices/forPropertyservicesLeave.html": leave,
        "owner_propertyservices/getPropertyservicesAdviceList.html": h.list_handler("propertyAdvice"),
        "owner_propertyservices/savePropertyservicesAdvice.html": save_advice,
    })
