#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that src/main/res ships to the id
that the first commit's R.java gives it, so that aapt's resource table matches that R class.
Run it after adding or removing a resource. Fails on a shipped resource that R.java lacks."""
import os, re, sys, xml.etree.ElementTree as ET

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(top, "src/main/res")
r_java = open(os.path.join(top, "src/main/java/com/nordezo/jadeurban/R.java"), encoding="utf-8").read()

ids = {}
for block in re.finditer(r"static final class (\w+) \{(.*?)\n    \}", r_java, re.S):
    for name, value in re.findall(r"int (\w+) = (\d+);", block.group(2)):
        ids[(block.group(1), name)] = int(value)

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "array": "array", "string-array": "array", "integer-array": "array",
              "bool": "bool", "integer": "integer", "attr": "attr", "plurals": "plurals"}
shipped, used_ids, given = set(), set(), {}
for folder in sorted(os.listdir(res)):
    kind = folder.split("-")[0]
    for file in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, file)
        if kind == "values":
            if file == "public.xml":
                continue
            for el in ET.parse(path).getroot().iter():
                name = el.get("name")
                if el.tag in VALUE_TAGS and name and not name.startswith("android:"):
                    key = (VALUE_TAGS[el.tag], name.replace(".", "_"))
                    shipped.add(key)
                    given[key] = name
                elif el.tag == "item" and el.get("type") and name:
                    shipped.add((el.get("type"), name))
            continue
        shipped.add((kind, file.split(".")[0]))
        if file.endswith(".xml"):
            used_ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding="utf-8").read()))

missing = sorted(t + "/" + n for t, n in shipped if (t, n) not in ids)
unknown_ids = sorted(i for i in used_ids if ("id", i) not in ids)
if missing or unknown_ids:
    sys.exit("not in R.java: " + " ".join(missing + ["id/" + i for i in unknown_ids]))

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         "<!-- Written by .ci/pin-ids.py from R.java: do not edit by hand. -->", "<resources>"]
for i in sorted(used_ids):
    lines.append(f'    <item type="id" name="{i}" />')
for t, n in sorted(shipped | {("id", i) for i in used_ids}, key=lambda k: ids[k]):
    lines.append(f'    <public type="{t}" name="{given.get((t, n), n)}" id="0x{ids[(t, n)]:08x}" />')
lines.append("</resources>")
open(os.path.join(res, "values/public.xml"), "w", encoding="utf-8").write("\n".join(lines) + "\n")
print(f"pinned {len(shipped) + len(used_ids)} resources")
