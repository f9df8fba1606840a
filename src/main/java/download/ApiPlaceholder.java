package download;

class ApiPlaceholder {}
