#!/usr/bin/env bash
# Build step that pom.xml runs: for each .aar in $1, extracts its classes.jar into $2 and compiles an
# R class there from its R.txt, in the package its AndroidManifest.xml names.
set -euo pipefail
aars=$1 out=$2
mkdir -p "$out"
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar" classes.jar R.txt AndroidManifest.xml)
    (cd "$out" && jar xf "$dir/classes.jar")
    [ -s "$dir/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    awk -v pkg="$pkg" '
        { v = $4; for (i = 5; i <= NF; i++) v = v " " $i
          body[$2] = body[$2] "public static final " $1 " " $3 " = " v ";\n" }
        END { print "package " pkg "; public final class R {"
              for (t in body) print "public static final class " t " {\n" body[t] "}"
              print "}" }' "$dir/R.txt" > "$dir/R.java"
done
javac -nowarn --release 8 -d "$out" "$aars"/*/R.java
