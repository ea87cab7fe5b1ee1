# Nearby endpoints (api.md §6 nearby_info/*): neighbour help, merchants, delivery offers,
# housing posts (rent/sell 1-2, want to rent/buy 3-4) and the phone book.
# Collections: nearbyHelp, nearbyMerchants, nearbyPush, nearbyHouses, nearbyBook.
HOUSE_TEXT = ("title", "quartersName", "measureArea", "rooms_1", "rooms_2", "rooms_3", "area", "price",
              "contact", "tel", "content")


def register(routes, db, h):
    for coll in ("nearbyHelp", "nearbyMerchants", "nearbyPush", "nearbyHouses", "nearbyBook"):
        db.setdefault(coll, [])

    def save_help(form):
        if not str(form.get("title") or "").strip():
            return h.fail("标题不能为空")
        db["nearbyHelp"].append({"id": h.next_id("nearbyHelp"), "qiId": h.to_int(form.get("qiId")),
                                 "userId": form.get("userId", ""), "title": form["title"],
                                 "conPerson": form.get("conPerson", ""), "tel": form.get("tel", ""),
                                 "content": form.get("content", ""), "pic": h.save_image(form, "pic"),
                                 "updateDateTime": h.now()})
        return h.done("发布成功")

    def house(form):
        item = h.find("nearbyHouses", id=form.get("npId"))
        return h.ok([item] if item else [])

    def save_house(form):
        typ = h.to_int(form.get("type"))
        if typ not in (1, 2, 3, 4):
            return h.fail("类型不正确")
        item = {"id": h.next_id("nearbyHouses"), "qiId": h.to_int(form.get("qiId")),
                "userId": form.get("userId", ""), "type": typ, "pic": h.save_image(form, "pic"),
                "updateDateTime": h.now()}
        item.update({k: str(form.get(k) or "") for k in HOUSE_TEXT})
        db["nearbyHouses"].append(item)
        return h.done("发布成功")

    routes["nearby_info/getBearbyHelpList.html"] = h.list_handler("nearbyHelp")
    routes["nearby_info/saveNearbyHelp.html"] = save_help
    routes["nearby_info/getBearbyMerchantList.html"] = h.list_handler("nearbyMerchants")
    routes["nearby_info/getBearbyPushList.html"] = h.list_handler("nearbyPush")
    routes["nearby_info/getBearbyIntermediaryList.html"] = h.list_handler("nearbyHouses")
    routes["nearby_info/getBearbyIntermediary.html"] = house
    routes["nearby_info/saveBearbyIntermediary.html"] = save_house
    routes["nearby_info/getBearbyBookList.html"] = h.list_handler("nearbyBook", ("title", "address", "tel"), sort=None)
