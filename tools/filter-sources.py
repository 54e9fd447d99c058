#!/usr/bin/env python3
"""Mirrors src/main/java into a build directory as symlinks, leaving out the files named in
not-yet-compiled.txt (first-commit files that do not compile yet; the list only shrinks) and
the second copies of classes that stand twice (built once, see built-once.txt).
usage: filter-sources.py SRC_DIR OUT_DIR LIST_FILE..."""
import os, shutil, sys
src, out, lists = sys.argv[1], sys.argv[2], sys.argv[3:]
skip = set()
for name in lists:
    for line in open(name):
        line = line.split('#')[0].strip()
        if line: skip.add(os.path.normpath(line))
shutil.rmtree(out, ignore_errors=True)
kept = 0
for root, _, files in os.walk(src):
    for f in files:
        if not f.endswith(('.java', '.kt')): continue
        path = os.path.join(root, f)
        rel = os.path.normpath(os.path.relpath(path, os.path.dirname(os.path.dirname(os.path.dirname(src)))))
        if rel in skip: continue
        dst = os.path.join(out, os.path.relpath(path, src))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(os.path.abspath(path), dst)
        kept += 1
print('filter-sources: %d files compiled, %d left out' % (kept, len(skip)))
