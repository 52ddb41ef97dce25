#!/usr/bin/env python3
"""Puts on build/staged-out.txt each first-commit file that the compilers reject, until the
build compiles. Usage: python3 build/stage.py [--reset]  (--reset starts from an empty list)."""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
listing = os.path.join(root, "build", "staged-out.txt")
staged = os.path.join(root, "target", "staged", "java") + "/"
if "--reset" in sys.argv:
    open(listing, "w").close()
while True:
    out = set(l.strip() for l in open(listing) if l.strip() and not l.startswith("#"))
    r = subprocess.run(["mvn", "-B", "-o", "compile"], cwd=root, capture_output=True, text=True)
    bad = set()
    for m in re.finditer(r"\[ERROR\] (/\S+?\.(?:java|kt))", r.stdout):
        p = m.group(1)
        for base in (staged, os.path.join(root, "src/main/java") + "/"):
            if p.startswith(base):
                bad.add(p[len(base):])
    if r.returncode == 0:
        print("compiles; out:", len(out))
        break
    if not bad:
        print(r.stdout[-4000:])
        sys.exit("build fails outside the staged files")
    print("excluding", len(bad), "more")
    with open(listing, "w") as f:
        f.write("\n".join(sorted(out | bad)) + "\n")
