#!/usr/bin/env python3
"""Puts on the staged-out list each first-commit file that the compilers reject, until the
build compiles.
Usage: python3 build/stage.py [--reset] [--list FILE] [--target DIR] [--keep FILE...]
  --list    the list to change (build/staged-out.txt by default)
  --target  the build folder (target by default); give each concurrent build its own
  --first   a file listing the first-commit files (when there is no git)
  --keep    files (paths under src/main/java) never put on the list: their errors stop the loop
  --reset   starts from an empty list"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
args = sys.argv[1:]
def opt(name, default):
    return os.path.abspath(args[args.index(name) + 1]) if name in args else default
listing = opt("--list", os.path.join(root, "build", "staged-out.txt"))
target = opt("--target", os.path.join(root, "target"))
keep = set()
if "--keep" in args:
    keep = set(a for a in args[args.index("--keep") + 1:] if not a.startswith("--"))
staged = os.path.join(target, "staged", "java") + "/"
# only first-commit files go on the list; errors in any other file stop the loop
first = subprocess.run(["git", "ls-tree", "-r", "--name-only", "2a114a8", "src/main/java/"], cwd=root,
                       capture_output=True, text=True).stdout.split()
if "--first" in args:
    first = open(args[args.index("--first") + 1]).read().split()
first = set(f.replace("src/main/java/", "", 1) for f in first)
if "--reset" in args:
    open(listing, "w").close()
while True:
    out = set(l.strip() for l in open(listing) if l.strip())
    r = subprocess.run(["mvn", "-B", "-o", "compile", f"-Dbuild.dir={target}", f"-Dstaged.list={listing}"],
                       cwd=root, capture_output=True, text=True)
    bad, kept = set(), set()
    for m in re.finditer(r"\[ERROR\] (/\S+?\.(?:java|kt))", r.stdout):
        p = m.group(1)
        for base in (staged, os.path.join(root, "src/main/java") + "/"):
            if p.startswith(base):
                name = p[len(base):]
                (kept if name in keep or name not in first else bad).add(name)
    if r.returncode == 0:
        print("compiles; out:", len(out))
        break
    if kept or not bad:
        print("\n".join(l for l in r.stdout.splitlines() if l.startswith("[ERROR]") or l.startswith("e: "))[:20000])
        sys.exit("build fails in kept files or outside the staged files")
    print("excluding", len(bad), "more")
    with open(listing, "w") as f:
        f.write("\n".join(sorted(out | bad)) + "\n")
