#!/bin/sh
# Stand-in for the system's now-playing media session query (SpLocal's valdeno.nowplaying.cmd):
# answers from the key=value data file given as $1 (title, artist, playing, position, duration, level).
[ -r "$1" ] || exit 1
grep -E '^(title|artist|playing|position|duration|level)=' "$1"
