#!/usr/bin/env python3
"""Packages src/main/res into target/resources.ap_ with Debian's aapt.

The committed R.java holds the resource ids, so this writes a values/public.xml that gives each
resource present in res/ its R.java number (and declares every R.java id), and builds raw/tbbsdbbk,
the bundled SQLite database, from src/main/db/tbbsdbbk.sql. aapt makes no R of its own.
Usage: resources.py <basedir> <target> <framework-res.apk>
"""
import os, re, shutil, sqlite3, subprocess, sys

base, target, framework = sys.argv[1:4]
res = os.path.join(target, "res")
shutil.rmtree(res, ignore_errors=True)
shutil.copytree(os.path.join(base, "src/main/res"), res)

# the bundled database: schema and seed as SQL text, user_version set by the SQL itself
raw = os.path.join(res, "raw")
os.makedirs(raw, exist_ok=True)
schema = os.path.join(base, "src/main/db/tbbsdbbk.sql")
if os.path.exists(schema):
	db = os.path.join(raw, "tbbsdbbk")
	con = sqlite3.connect(db)
	con.executescript(open(schema, encoding="utf-8").read())
	con.commit()
	con.close()

# resource ids from R.java
ids, cls = {}, None
for line in open(os.path.join(base, "src/main/java/com/fenlarix/meiyi/main/R.java"), encoding="utf-8"):
	m = re.search(r"public static final class (\w+)", line)
	if m:
		cls = m.group(1)
		continue
	m = re.search(r"int (\w+) = (\d+);", line)
	if m and cls != "styleable":
		ids.setdefault(cls, {})[m.group(1)] = int(m.group(2))

# what res/ defines: files by folder type, values by element
present = {}
for folder in os.listdir(res):
	kind = folder.split("-")[0]
	for name in os.listdir(os.path.join(res, folder)):
		if kind == "values":
			text = open(os.path.join(res, folder, name), encoding="utf-8").read()
			for tag, rname in re.findall(r'<(string|style|attr|drawable|item type="\w+"|declare-styleable)\s[^>]*?name="([\w.]+)"', text):
				if tag == "declare-styleable":
					continue
				tag = {"item": "id"}.get(tag.split()[0], tag.split()[0])
				present.setdefault(tag, set()).add(rname)
		else:
			present.setdefault(kind, set()).add(name.split(".")[0])

lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for name in sorted(ids.get("id", {})):
	lines.append('\t<item type="id" name="%s"/>' % name)
for kind, table in sorted(ids.items()):
	for name, number in sorted(table.items()):
		for given in (name, name.replace("_", ".")):
			if kind == "id" or given in present.get(kind, ()):
				lines.append('\t<public type="%s" name="%s" id="0x%08x"/>' % (kind, given, number))
				break
lines.append("</resources>")
with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as f:
	f.write("\n".join(lines) + "\n")

subprocess.run(["aapt", "package", "-f", "--auto-add-overlay", "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
	"-S", res, "-I", framework, "-F", os.path.join(target, "resources.ap_")], check=True)
