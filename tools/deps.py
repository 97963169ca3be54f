#!/usr/bin/env python3
"""Flattens tools/roots.txt into the pinned, non-transitive dependency list of pom.xml.

androidx POMs use exact version ranges that conflict, and Maven keeps the nearest version,
so this runs `mvn dependency:tree -Dverbose` on a scratch POM, pins the highest version seen
of every artifact in dependencyManagement, and repeats until nothing changes. Each artifact's
type (aar or jar) comes from its POM's <packaging>. Rerun only when the roots change:
    python3 tools/deps.py   (rewrites the block between the DEPENDENCIES markers of pom.xml)
"""
import os, re, subprocess, sys, tempfile

HERE = os.path.dirname(os.path.abspath(__file__))
POM = os.path.join(HERE, "..", "pom.xml")
REPO = os.path.expanduser("~/.m2/repository")
PINS = {  # versions the build notes found served where the highest seen is not
    "org.robolectric:nativeruntime-dist-compat": "1.0.19",
}


SKIP = ("org.jetbrains.compose", "org.jetbrains.androidx", "org.jetbrains.skiko")  # KMP redirects to androidx


def vkey(v):
    parts = re.split(r"[.\-]", v)
    key = [(1, int(p), "") if p.isdigit() else (0 if re.match(r"(alpha|beta|rc|dev)", p) else 2, 0, p) for p in parts]
    return key + [(1, -1, "")]  # a release sorts above its own pre-releases


def roots():
    out = []
    for line in open(os.path.join(HERE, "roots.txt")):
        line = line.strip()
        if line and not line.startswith("#"):
            p = line.split(":")
            out.append((p[0], p[1], p[2], p[3] if len(p) > 3 else "compile"))
    return out


def tree(managed, scratch):
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<scope>{s}</scope></dependency>" for g, a, v, s in roots())
    mgmt = "".join(f"<dependency><groupId>{k.split(':')[0]}</groupId><artifactId>{k.split(':')[1]}</artifactId>"
                   f"<version>{v}</version><type>{t}</type></dependency>" for k, v in sorted(managed.items()) for t in ("jar", "aar"))
    open(os.path.join(scratch, "pom.xml"), "w").write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        "<groupId>scratch</groupId><artifactId>roots</artifactId><version>1</version>"
        f"<dependencyManagement><dependencies>{mgmt}</dependencies></dependencyManagement>"
        f"<dependencies>{deps}</dependencies></project>")
    out = os.path.join(scratch, "tree.txt")
    r = subprocess.run(["mvn", "-B", "-q", "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree",
                        "-Dverbose", "-DoutputFile=" + out], cwd=scratch, capture_output=True, text=True)
    return r.returncode, (open(out).read() if r.returncode == 0 else r.stdout + r.stderr)


def packaging(g, a, v):
    pom = os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")
    if not os.path.exists(pom):
        return "jar"
    m = re.search(r"<packaging>\s*([\w-]+)\s*</packaging>", open(pom, errors="replace").read())
    return m.group(1) if m and m.group(1) in ("aar", "pom") else "jar"


def main():
    managed = dict(PINS, **{f"{g}:{a}": v for g, a, v, s in roots()})
    scratch = tempfile.mkdtemp()
    for _ in range(40):
        rc, text = tree(managed, scratch)
        if rc != 0:
            progress = False
            ranged = re.findall(r"([\w.\-]+):([\w.\-]+):\w+:\[([\w.\-]+)", text)
            if not ranged:
                sys.exit(text[-3000:])
            for g, a, v in ranged:
                key = f"{g}:{a}"
                family = [r[2] for r in roots() if r[0] == g] or [w for k, w in managed.items() if k.split(":")[0] == g]
                seen = family + re.findall(re.escape(key) + r":\w+:\[?([\w.\-]+)", text)
                best = max(seen, key=vkey)
                if managed.get(key) != best:
                    managed[key] = best
                    print("range conflict, pinning", key, best)
                    progress = True
            if not progress:
                sys.exit(text[-3000:])
            continue
        found = {}
        for g, a, t, v, s in re.findall(r"([\w.\-]+):([\w.\-]+):(\w+):([\w.\-]+):(\w+)", text):
            k = f"{g}:{a}"
            for ver in [v] + re.findall(k.replace(".", r"\.") + r":\w+:([\w.\-]+)", text):
                if k not in found or vkey(ver) > vkey(found[k][0]):
                    found[k] = (ver, s)
        fixed = set(PINS) | {f"{g}:{a}" for g, a, v, s in roots()}
        changed = {k: v for k, (v, s) in found.items() if k not in fixed and managed.get(k) != v}
        if not changed:
            break
        managed.update(changed)
    scopes = {}
    for g, a, t, v, s in re.findall(r"([\w.\-]+):([\w.\-]+):(\w+):([\w.\-]+):(\w+)", text):
        if s == "compile" or f"{g}:{a}" not in scopes:
            scopes[f"{g}:{a}"] = s
    for g, a, v, s in roots():
        scopes[f"{g}:{a}"] = s
    lines = []
    for k in sorted(scopes):
        g, a = k.split(":")
        if g.startswith(SKIP):
            continue
        v = managed.get(k) or next(r[2] for r in roots() if r[0] == g and r[1] == a)
        t = packaging(g, a, v)
        if t == "pom":
            continue
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                     + (f"<type>{t}</type>" if t != "jar" else "")
                     + (f"<scope>{scopes[k]}</scope>" if scopes[k] != "compile" else "")
                     + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>"
                     "</exclusions></dependency>")
    pom = open(POM).read()
    start, end = "<!-- DEPENDENCIES: tools/deps.py -->", "<!-- /DEPENDENCIES -->"
    i, j = pom.index(start) + len(start), pom.index(end)
    open(POM, "w").write(pom[:i] + "\n" + "\n".join(lines) + "\n    " + pom[j:])
    print(len(lines), "dependencies written")


if __name__ == "__main__":
    main()
