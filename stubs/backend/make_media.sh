#!/bin/sh
# Makes the placeholder media of the stand-in for the app's backend server (data/media): one solid
# colour per catalogue entry, a 1-second tiny mp4 and a GIF cover per animation, PNG images per theme.
# Needs ffmpeg (apt-get install ffmpeg). Run from anywhere: sh stubs/backend/make_media.sh
cd "$(dirname "$0")/data" || exit 1
colours="red orange yellow green cyan blue purple magenta pink brown teal navy olive maroon gray"
pick() { echo $colours | cut -d' ' -f$(( $1 % 15 + 1 )); }
img() { f=""; case "$2" in *.gif) f="split[a][b];[a]palettegen=max_colors=4:reserve_transparent=0[p];[b][p]paletteuse";; esac
  mkdir -p "media/$(dirname "$2")"; ffmpeg -nostdin -v error -y -f lavfi -i "color=c=$1:s=$3:d=0.04" -frames:v 1 ${f:+-vf "$f"} "media/$2"; }
n=0
grep -v '^#' animations.txt | while IFS='|' read -r type name video cover rest; do
  c=$(pick $n); n=$((n + 1)); mkdir -p "media/$(dirname "$video")"
  ffmpeg -nostdin -v error -y -f lavfi -i "color=c=$c:s=144x256:r=10:d=1" -c:v libx264 -preset veryslow -pix_fmt yuv420p -movflags +faststart "media/$video"
  img "$c" "$cover" 72x128
done
n=3
grep -v '^#' themes.txt | while IFS='|' read -r type name full cover rest; do
  c=$(pick $n); n=$((n + 1))
  img "$c" "$full" 180x320
  img "$c" "$cover" 90x160
done
img white ad/ad_img.png 160x90
img orange ad/ad_icon.png 48x48
img orange ad/ad_video.gif 160x90
