// Strings of the web settings page. Elements with data-i18n="key" get their text from here;
// the page script calls t(key) for messages it builds itself.
var I18N = {
    title: "TV Home settings",
    loading: "Loading…",
    saving: "Saving…",
    saved: "Saved",
    failed: "Failed",
    uploaded: "Uploaded",
    added: "Added: ",
    none: "none",
    yes: "yes",
    no: "no",
    upload: "Upload",
    remove: "Delete",
    install: "Install",
    save: "Save",

    background: "Wallpaper",
    background_help: "What the home screen shows behind the tiles.",
    sources: "Sources",
    themes: "Themes",
    current: "Current: ",

    photos: "My photos",
    photos_help: "Photos you upload here become the \"My photos\" wallpaper.",
    custom: "Pictures from links",
    links: "Picture links",
    links_help: "One http(s) link per line, at most 20.",

    video: "Video wallpaper",
    video_help: "An MP4 video played behind the tiles.",
    video_size: "Stored video: ",

    wallhaven: "Wallhaven",
    wallhaven_query: "Search",
    wallhaven_categories: "Categories",
    wallhaven_sorting: "Sorting",
    wallhaven_resolution: "Resolution",
    cat_100: "General",
    cat_010: "Anime",
    cat_001: "People",
    cat_111: "All",
    sort_toplist: "Top list",
    sort_random: "Random",
    sort_date_added: "Newest",
    wallhaven_empty: "No picture found",

    screensaver: "Screensaver",
    saver_photos: "Photos",
    saver_aerial: "Aerial",
    saver_clock: "Clock",

    intro: "Startup intro",
    intro_mode: "Play",
    intro_off: "Never",
    intro_boot: "After power on",
    intro_wake: "After power on and wake",
    intro_source: "Show",
    intro_video: "Video",
    intro_wordmark: "Wordmark",
    intro_upload: "Intro video",
    intro_size: "Stored intro video: ",

    assets: "Built-in files",
    asset_intro: "Default intro video",
    asset_backdrop: "Default settings backdrop",
    installed: "Installed: ",

    avatar: "Profile picture",
    icon: "Settings icon",
    backdrop: "Settings backdrop",
    stored: "Stored: ",

    tiles: "Tile icons",
    tiles_help: "A picture of your own for an app tile.",
    tile_custom: "own icon"
};

function t(key) {
    return I18N.hasOwnProperty(key) ? I18N[key] : key;
}

function applyI18n(root) {
    var nodes = (root || document).querySelectorAll("[data-i18n]");
    for (var i = 0; i < nodes.length; i++) {
        nodes[i].textContent = t(nodes[i].getAttribute("data-i18n"));
    }
}
